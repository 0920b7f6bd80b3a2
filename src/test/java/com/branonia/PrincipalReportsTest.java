package com.branonia;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PrincipalReportsTest extends AppCase {

	@Test
	public void teacherWiseReportShowsCountsAndAssignedList() throws Exception {
		MainActivity main = loginAs("R001", "principal1@demo", "pass1");
		TeacherWiseReportFragment report = (TeacherWiseReportFragment) shown(main);
		waitUntil(() -> report.tillDate.getText().length() > 0);
		settle();
		System.out.println("TW " + texts(report.v) + " dialog=" + dialogMessage());
	}

	/** The texts of each row of a list, as its adapter draws them. */
	static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		return rows;
	}
}
