package com.ralnelia.nice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void packageName() {
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals("com.ralnelia.nice", c.getPackageName());
        assertEquals("Nice", c.getString(R.string.app_name));
    }
}
