package com.quaralio.khmer_daily_video;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: the API stand-in on 127.0.0.1, then MainActivity under Robolectric (see StartApp). */
public class Launcher {

	public static void main(String[] args) throws Exception {
		// Runs only StartApp, which prints the first screen's texts and writes its PNG.
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// The exit code is 0 only when every test passed, so scripts can check it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
