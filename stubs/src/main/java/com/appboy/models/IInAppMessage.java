// Stand-in for the Appboy/Braze SDK (not served): an in-app message.
package com.appboy.models;

public interface IInAppMessage {

    String getMessage();
}
