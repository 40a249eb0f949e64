/*
 * Keeps CertBase objects in a LinkedList in insertion order, with duplicates and positional
 * inserts allowed. The iterators are the list's own, so removing through them changes this
 * collection.
 */
package com.tellafen.pki;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class CertBases {
    public CertBases() {
    }
    public CertBases(CertBase[] cs) {
	for (int i=0;i<cs.length;i++) {
	    ll.add(cs[i]);
	}
    }
    public CertBases(Collection cs) {
	Iterator i=cs.iterator();
	while (i.hasNext()) {
	    ll.add(i.next());
	}
    }
    public void add(CertBase c) {
	ll.add(c);
    }
    public void add(int index,CertBase c) {
	ll.add(index,c);
    }
    public void remove(CertBase c) {
	// Removes only the first element equal to c, if any.
	ll.remove(c);
    }
    public Iterator iterator() {
	return ll.iterator();
    }
    public ListIterator listIterator() {
	return ll.listIterator();
    }
    /**
     * The element is cast to Cert, so a different CertBase type here throws ClassCastException.
     */
    public Cert get(int index) {
	return (Cert)ll.get(index);
    }
    public int size() {
	return ll.size();
    }
    LinkedList ll=new LinkedList();
}
