/*
 * Builds a scrollable rules screen entirely in code, with no layout resource. onCreate nests one
 * vertical LinearLayout inside a ScrollView and stacks three things in it: a centered row of four
 * language buttons, one shared TextView for the rules, and a Back button. The TextView starts with
 * the Spanish text. Each language button's listener builds its own string, bolds all of it, and
 * replaces the TextView's content, so the last button pressed decides what is shown. No state is
 * kept outside the view tree.
 */
package com.nortaren.rondamakla.game.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Keeps no fields; every view is a local of onCreate, reachable afterwards only through the view
 * tree and the anonymous listeners that capture them.
 */
public class RondaInfosActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A ScrollView holds a single direct child, so every widget goes into the LinearLayout ll,
		// which is attached to the ScrollView only at the very end.
		ScrollView sv = new ScrollView(this);
		ViewGroup.LayoutParams svLP = new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
		sv.setLayoutParams(svLP);
		// The content view is set before the ScrollView has any children; widgets added to its
		// subtree later still appear because the same view objects are attached.
		setContentView(sv, svLP);
		//layout
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(10, 10, 10, 10);
		//rules
		final TextView infoTV = new TextView(this);
		String infos = "";
		
		infos += "\n\n"+" no hay reglas "+"\n\n";
		
		infos +="\n\n";
		
		infos += "Si juegas una carta cuyo rango coincide con una de las cartas sobre la mesa, "
				+ "a capturar esa carta y coloca tanto la tarjeta que jugaste y la cara tarjeta capturado en frente de usted. "
				+ "(Por ejemplo, un 6 capta un 6). También capturar todas las cartas más altas que tu pareja y en secuencia con él. " +
				"Por ejemplo, si juegas un 6 con 6, 7, 10 y 12 sobre la mesa, que recogería 6, 6, 7, 10, pero los que faltan 11 rompe la carrera " +
				"por lo que el 12 sigue sobre la mesa."; 
		
		// The span runs from 0 to ss.length(), so the whole string is bold, including the leading
		// blank lines. Flags of 0 are passed.
		SpannableString ss = new SpannableString(infos);
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
		infoTV.setText(ss);
		//languages
		//spanish
		Button spanishBtn = new Button(this);
		spanishBtn.setText("Español");
		// This listener rebuilds the same string shown at startup, so pressing Español restores
		// the initial Spanish text after another language was chosen.
		spanishBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String infos = "";
				
				
				infos += "\n\n"+" no hay reglas "+"\n\n";
				
				infos +="\n\n";
				
				infos += "Si juegas una carta cuyo rango coincide con una de las cartas sobre la mesa, "
						+ "a capturar esa carta y coloca tanto la tarjeta que jugaste y la cara tarjeta capturado en frente de usted. "
						+ "(Por ejemplo, un 6 capta un 6). También capturar todas las cartas más altas que tu pareja y en secuencia con él. " +
						"Por ejemplo, si juegas un 6 con 6, 7, 10 y 12 sobre la mesa, que recogería 6, 6, 7, 10, pero los que faltan 11 rompe la carrera " +
						"por lo que el 12 sigue sobre la mesa."; 
				
				SpannableString ss = new SpannableString(infos);
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
				infoTV.setText(ss);
				
			}
		});
		//Arabic
		Button arabicBtn = new Button(this);
		arabicBtn.setText("العربية");
		// Like the other buttons, this listener sets only the TextView's text. It changes no other
		// view and no setting of the activity.
		arabicBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String infos = "";
				
				
				infos += "\n\n"+" ليس هناك قواعد "+"\n\n";
				
				infos +="\n\n";
				
				infos += "إذا كنت تلعب بطاقة تتطابق مع إحدى الأوراق على الطاولة، "
						+ "يمكنك التقاط تلك البطاقة، ووضع كل من البطاقة التي لعبت والبطاقة الملتقطة أمامك. "
						+ "(على سبيل المثال 6 يلتقط 6). "
						+""
						+ ""
						+ "يمكنك أيضا التقاط جميع البطاقات التي هي أعلى من الزوج "
						+ "الخاص بك والمتسلسل معها. على سبيل المثال، " +
						"إذا كنت تلعب مع 6، 6 و 7 و 10 و 12 على الطاولة، وسيكون عليك جمع 6، 6، 7، 10،" +
						" ولكن 11 الغير موجودة تحتم ترك 12 على الطاولة."; 
				
				SpannableString ss = new SpannableString(infos);
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
				infoTV.setText(ss);
				
			}
		});
		//english
		Button englishBtn = new Button(this);
		englishBtn.setText("English");
		// Same pattern as the other languages: build the string locally, bold it from start to
		// end, then overwrite the shared TextView.
		englishBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String infos = "";
				
				
				infos += "\n\n"+" there is no rules "+"\n\n";
				
				infos +="\n\n";
				
				infos += "If you play a card whose rank matches one of the cards on the table, "
						+ "you capture that card, and place both the card you played and the captured card face down in front of you. "
						+ "(For example a 6 captures a 6).  You also capture all the "
						+ "cards that are higher than your pair and in sequence with it.  For example, if you play a 6 with " +
						" 6, 7, 10, and 12 on the table, you would collect 6 ,6, 7, 10, but the missing 11 breaks the run so the 12 remains on the table."; 
				
				SpannableString ss = new SpannableString(infos);
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
				infoTV.setText(ss);
				
			}
		});
		//french
		Button frenchBtn = new Button(this);
		frenchBtn.setText("Français");
		frenchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String infos = "";
				
				
				infos += "\n\n"+" il n'y a pas de règles "+"\n\n";
				
				infos +="\n\n";
				
				infos += "Si vous jouez une carte dont le rang correspond à l'une des cartes sur la table,"
						+ " vous capturez cette carte, et de les placer la carte que vous avez joué et la carte capturée en face de vous. "
						+ "(Par exemple, 6 capture 6). Vous capturez également toutes les cartes qui sont plus élevés que votre paire"
						+ " et en séquence avec elle. Par exemple, si vous jouez un 6 avec 6, 7, 10, et 12 sur la table, vous collectez " +
						"6, 6, 7, 10, mais les 11 viole la règle de sorte que le 12 reste sur la table."; 
				
				SpannableString ss = new SpannableString(infos);
				ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
				infoTV.setText(ss);
				
			}
		});
		//layout parms
		ViewGroup.LayoutParams spanishLP = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams arabicLP = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams englishLP = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams frenchLP = new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
		
		spanishBtn.setLayoutParams(spanishLP);
		arabicBtn.setLayoutParams(arabicLP);
		englishBtn.setLayoutParams(englishLP);
		frenchBtn.setLayoutParams(frenchLP);
		
		// The four buttons sit side by side in one horizontal row. The order of the addView calls
		// below sets their left-to-right order: Español, العربية, English, Français.
		LinearLayout rll = new LinearLayout(this);
		rll.setOrientation(LinearLayout.HORIZONTAL);
		rll.addView(spanishBtn);
		rll.addView(arabicBtn);
		rll.addView(englishBtn);
		rll.addView(frenchBtn);
		// LinearLayout.LayoutParams is used here rather than the plain ViewGroup type because only
		// the subclass has the gravity field that centers this row inside the vertical ll.
		LinearLayout.LayoutParams rllLP = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		rllLP.gravity = Gravity.CENTER_HORIZONTAL;
		ll.addView(rll, rllLP);
		
		//show text
		ll.addView(infoTV);
		//finish activity 
		Button next = new Button(this);
		next.setText("Back");
		// Back only calls finish(), which closes this activity; nothing is saved or returned to
		// the caller.
		next.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout.LayoutParams nextLP = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		nextLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Added last, so the Back button follows the rules text at the end of the scrolling
		// column.
		ll.addView(next, nextLP);
		
		sv.addView(ll);
	}

	
}
