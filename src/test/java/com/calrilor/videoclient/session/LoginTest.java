package com.calrilor.videoclient.session;

import static org.junit.Assert.assertTrue;

import com.calrilor.videoclient.AppTest;
import com.calrilor.videoclient.activity.ProductActivity;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void knownAccountReachesProducts() {
        ProductActivity products = login();
        assertTrue(screenText(), products != null);
    }
}
