/*
 * Shows the receipt for the last payment held on the app's current MyTeam. It fills the
 * description, date and reference, a masked card line, and a header tinted with the team's average
 * color. The total is rounded to cents and, when a fee was charged, shown with the fee amount.
 */
package com.selriria.zortstournament.activity.misc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.PlayerPaid;
import com.selriria.zortstournament.utility.DateHelper;
import com.selriria.zortstournament.utility.Utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ReceiptActivity extends ZortsBaseActivity
{
	private static String TAG = ReceiptActivity.class.toString();


	private Bitmap bitmap;
	private LinearLayout pdfView;
	BigDecimal totalCost;

	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call sits between
		// super.onCreate and the layout inflation.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.receipt);
		pdfView = findViewById(R.id.receipt_view);
		Log.d(TAG, "The onCreate() event");

		ZortsApp app = (ZortsApp) getApplicationContext();
		MyTeam myTeam = app.getMyTeam();

		PlayerPaid playerPaid = myTeam.getPlayerPaid();
		TextView textView = findViewById(R.id.description);
		textView.setText(playerPaid.getDesc());
		String dateString = DateHelper.SDF6.format(playerPaid.getDate());

		textView = findViewById(R.id.date);
		textView.setText(dateString);

		textView = findViewById(R.id.reference);
		textView.setText(playerPaid.getRef());

		String subType = playerPaid.getSubType();
		// Builds the masked card text, e.g. card type "Visa" and last4 "1234" give "Visa ****
		// 1234".
		StringBuilder sb = new StringBuilder();
		sb.append(playerPaid.getCardType());
		sb.append(" **** ");
		sb.append(playerPaid.getLast4());


		textView = findViewById(R.id.header);

		Log.i(TAG, "myteam: " + myTeam.getName() + ", avg color: " + myTeam.getAverageColor() );
		// Color.parseColor throws IllegalArgumentException if the team's average color string is
		// not a color it can parse.
		textView.setBackgroundColor(Color.parseColor(myTeam.getAverageColor()));

		// The blank check runs first so a null subType never reaches equals.
		if (!Utilities.blank(subType) && subType.equals("GOOGLE"))
		{
			sb.append(" with Google Pay");
		}

		// The bold tags are rendered by Html.fromHtml below, not shown as text.
		String t = "Your <b>" + sb + "</b>  was successfully charged. Check your email for your receipt.";

		TextView t1 = findViewById(R.id.card_transaction_info);
		t1.setText(Html.fromHtml(t));


		double totalCharge = playerPaid.getAmount();
		// Rounds half up to two places, e.g. an amount of 12.345 becomes 12.35.
		BigDecimal totalCost = BigDecimal.valueOf(totalCharge).setScale(2, RoundingMode.HALF_UP);

		// The shown total already includes the fee, e.g. amount 12.345 and fees 0.649 display
		// "$12.35 (includes $0.65 processing fee)".
		if (playerPaid.getFees() > 0.0)
		{
			BigDecimal bigDecimal = BigDecimal.valueOf(playerPaid.getFees()).setScale(2, RoundingMode.HALF_UP);

			String tc = String.valueOf(totalCost);
			String f = String.valueOf(bigDecimal);
			String str = "$" + tc + " (includes $" + f + " processing fee)";
			textView = findViewById(R.id.total);
			textView.setText(str);
		}
		else
		{
			// With no fee only the rounded amount is shown, e.g. 10 displays "$10.00" because the
			// scale is fixed at 2.
			this.totalCost = BigDecimal.valueOf(totalCharge).setScale(2, RoundingMode.HALF_UP);
			textView = findViewById(R.id.total);
			String str = String.format("$%s", this.totalCost);
			textView.setText(str);
		}
	}
}
