/*
 * Shows an "About" instruction screen whose overlay layout is hidden when the stored
 * library-instruction flag is "2". A toggle image flips an in-memory value between 0 and 1, and
 * the close button stores "2" or "1" from that value before finishing. The home button closes the
 * screen without writing anything.
 */
package com.branonia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class InstructionActivity extends Activity {
	LinearLayout traspaerntlayout;
	/**
	 * checkvalue starts at 0, which pairs with the "checkbox" drawable set in onCreate.
	 */
	int instructionpage,checkvalue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction);
		// Enable the home button in the action bar.
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setIcon(R.drawable.backfrm_msgnewimage);
		setTitle("About");
		
		traspaerntlayout=(LinearLayout)findViewById(R.id.transparentlayout);
		Button btn_close, btn_dontask;
		ImageButton check_box;

		btn_close = (Button) findViewById(R.id.btn_close);
		btn_dontask = (Button) findViewById(R.id.btn_dontask);
		check_box = (ImageButton) findViewById(R.id.check_dontask);
		btn_dontask.setBackgroundColor(Color.TRANSPARENT);
		check_box.setBackgroundColor(Color.TRANSPARENT);
		check_box.setBackgroundResource(R.drawable.checkbox);

		String instruction = new SharedPref(getApplicationContext())
				.getinstruction_Library();
		// The flag is read once at creation, so a value written by the close button only takes
		// effect the next time this screen opens.
		if (instruction.equals("2")) {
			traspaerntlayout.setVisibility(View.GONE);
		}

		check_box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips checkvalue between 0 and 1 and swaps the drawable to match.
				if (checkvalue == 0) {
					checkvalue = 1;
					check_box.setBackgroundResource(R.drawable.uncheckbox);
				} 
				else {
					checkvalue = 0;
					check_box.setBackgroundResource(R.drawable.checkbox);
				}
			}
		});

		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				instructionpage = 1;
				// A checkvalue of 1 stores "2", which hides the overlay next time. Any other value
				// stores "1", which keeps it visible.
				if (checkvalue == 1) {
					new SharedPref(getApplicationContext())
					.setinstruction_Library("2");
				} else {
					new SharedPref(getApplicationContext())
					.setinstruction_Library("1");
				}

				finish();
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button closes this screen.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
