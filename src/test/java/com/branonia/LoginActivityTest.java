package com.branonia;

import org.junit.Test;

public class LoginActivityTest extends AppCase {

	@Test
	public void emptyFieldsAskForInput() {
		typeLogin("", "");
		waitForDialog("Please enter User Name/Password");
	}

	@Test
	public void userWithoutSchoolIsRejected() {
		typeLogin("student1", "pass1");
		waitForDialog("Please provide your User Name along with School Code. (eg. username@schoolcode)");
	}
}
