package com.branonia;

import org.junit.Test;

public class FacultyReportsTest extends AppCase {
	@Test
	public void probe() throws Exception {
		MainActivity main = loginAs("F001", "teacher1@demo", "pass1");
		settle();
		System.out.println("PROBE " + drawerEntries(main) + " dialog=" + dialogMessage());
		tapDrawer(main, "Message");
		settle();
		System.out.println("PROBE2 " + shown(main) + texts(main.getWindow().getDecorView()));
	}
}
