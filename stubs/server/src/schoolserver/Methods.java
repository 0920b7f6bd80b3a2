/*
 * Part of the school server stand-in: the one place where the SOAP methods and plain-HTTP files
 * of each part of the app are registered.
 */
package schoolserver;

final class Methods {
	private Methods() {
	}

	static void registerAll(SchoolServer server) {
		LoginMethods.register(server);
		ReadingMethods.register(server);
		AssessmentMethods.register(server);
		MessageMethods.register(server);
		AssignMethods.register(server);
		FacultyMethods.register(server);
		PrincipalMethods.register(server);
	}
}
