package com.telnorex.applocker.security.Utils;

/**
 * Constants for the e-mail account the app sends from.
 */
public class Config
{
    //E-mail account credentials
    public static final String EMAIL="user@mail.example";
    public static final String PASSWORD="YOUR_PASSWORD";

}
