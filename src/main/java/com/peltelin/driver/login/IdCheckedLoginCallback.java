/*
 * Forwards both outcomes of a login, with the same error code and message, to the callback held by
 * the LoginIdCheckCallback that created it.
 */
package com.peltelin.driver.login;

/**
 * The login after a passed ID check: its result goes to the callback of the ID check.
 */
class IdCheckedLoginCallback implements LoginManager.LoginCallback {
    final LoginIdCheckCallback owner;

    IdCheckedLoginCallback(LoginIdCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.callback.onSuccess();
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        owner.callback.onFailure(errorCode, msg);
    }
}
