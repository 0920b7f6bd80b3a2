// The reading page's selection helpers (ReadingActivity, ReadingFragment): the app calls
// android.selection.getFirtsWord(), clearSelection() and isHighlited(); the selected text goes
// back to the app through its "Android" interface, whose getFirtsWord takes the first word.
var android = android || {};
android.selection = {
	getFirtsWord: function () {
		FIRSTTEXT = window.getSelection().toString().trim();
		if (FIRSTTEXT.length > 0) {
			Android.getFirtsWord(FIRSTTEXT);
		}
	},
	clearSelection: function () {
		window.getSelection().removeAllRanges();
	},
	isHighlited: function () {
		ISSELHIGHLIGHTED = !window.getSelection().isCollapsed;
		return ISSELHIGHLIGHTED;
	}
};
