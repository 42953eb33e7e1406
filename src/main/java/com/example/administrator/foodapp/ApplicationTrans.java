/*
 * Stores sign-in state: the nickname on the Application object, and the id in one static field
 * shared by all callers.
 */
package com.example.administrator.foodapp;

import android.app.Application;

/** Holds who is signed in: the nickname that MainActivity greets and the portal id that Detail hands to pages. */
public class ApplicationTrans extends Application {

    /**
     * Starts as the text "null", not a null reference.
     */
    private String username = "null";
    private static String id;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public static void setId(String id) {
        ApplicationTrans.id = id;
    }
}
