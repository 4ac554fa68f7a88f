package com.obdano.leaguefamily.login

/**
 * Login by phone: the number here, the SMS code in CodeActivity, which saves the user and posts
 * LoginEvent. Ends with RESULT_OK once logged in.
 */
class LoginActivity : BindPhoneActivity() {

    override val purpose = CodeActivity.PURPOSE_LOGIN
}
