/*
 * Runs each added Verifier on the same certificate in insertion order. The first exception stops
 * the run, and an empty list passes.
 */
package com.tellafen.pki;

import java.util.Iterator;
import java.util.LinkedList;

public class Verifiers implements Verifier  {
  public void verify(Cert cert) throws VerifyException, CertException {
    Verifier v;
    for (Iterator i=vs.iterator(); i.hasNext();) {
      v = (Verifier)i.next();
      v.verify(cert);
    }
  }

  public void add(Verifier v) {
    vs.add(v);
  }

  public void remove(Verifier v) {
    vs.remove(v);
  }

  public Iterator iterator() {
    return vs.iterator();
  }

  LinkedList vs = new LinkedList();

}
