package net.quadelor.englishkoreandictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: one button that opens juego. MainActivity finishes, since juego's back key starts
 * a new one.
 */
public class MainActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Button button = new Button(this);
		button.setText("OPEN THE DICTIONARY");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, juego.class));
				finish();
			}
		});
		setContentView(button);
	}
}
