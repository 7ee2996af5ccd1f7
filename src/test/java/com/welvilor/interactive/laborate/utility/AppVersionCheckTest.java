package com.welvilor.interactive.laborate.utility;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppVersionCheckTest {

    @Test
    public void comparesEachPartThenTheLength() {
        AppVersionCheck check = new AppVersionCheck();
        assertEquals(-1, check.compareVersionNames("1.0", "2.0"));
        assertEquals(-2, check.compareVersionNames("1.0", "1.1"));
        assertEquals(-3, check.compareVersionNames("1.0.1", "1.0.2"));
        assertEquals(2, check.compareVersionNames("1.3", "1.2"));
        assertEquals(0, check.compareVersionNames("1.0", "1.0"));
        assertEquals(-1, check.compareVersionNames("1.0", "1.0.1"));
        assertEquals(1, check.compareVersionNames("1.0.1", "1.0"));
    }
}
