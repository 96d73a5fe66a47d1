// Stand-in for the Facebook SDK's LoginResult; the stand-in never signs anyone in.
package com.facebook.login;

public class LoginResult {
}
