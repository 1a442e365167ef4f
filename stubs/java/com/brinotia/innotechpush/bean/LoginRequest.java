/* Stand-in for the push SDK (not served): its login request model, named only by the app's unused Gson adapter factory. */
package com.brinotia.innotechpush.bean;

public class LoginRequest {
}
