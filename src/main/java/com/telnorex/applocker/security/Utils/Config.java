package com.telnorex.applocker.security.Utils;

/**
 * Constants for the e-mail account the app sends from.
 */
public class Config
{
    //E-mail account; its password is read from the environment, never kept in source
    public static final String EMAIL="user@mail.example";
    public static final String PASSWORD=System.getenv("MAIL_PASSWORD");

}
