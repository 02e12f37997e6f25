// Stand-in for the sign-in service's Session (the sign-in service is not rebuilt here): the app
// only declares a field of this type.
package com.facebook;

public class Session {
}
