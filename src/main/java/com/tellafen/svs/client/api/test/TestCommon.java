/*
 * Builds one SvsClientHelper while the class loads. It sets the host, port and application code,
 * then hands that same helper to every test's main through the static getter.
 */
package com.tellafen.svs.client.api.test;

import com.tellafen.svs.client.SvsClientHelper;

public class TestCommon {
    /**
     * This field is created during class initialization, so the constructor's configuration runs
     * once for each class loader. Calling the public constructor directly would build a separate
     * helper.
     */
    private static final TestCommon hInst = new TestCommon();
    private SvsClientHelper svsClientHelper = null;

    public TestCommon() {
        svsClientHelper = new SvsClientHelper();
        svsClientHelper.initialize("192.168.15.20", 5000);
        svsClientHelper.setAppCode("app_hbds");
    }

    public static TestCommon getInstance() {
        return hInst;
    }

    public static SvsClientHelper getSvsClientHelper() {
        return hInst.svsClientHelper;
    }
}
