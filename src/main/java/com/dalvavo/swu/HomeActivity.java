/*
 * Shows the home layout, and when its play button is tapped it opens the chess screen and closes
 * itself.
 */
package com.dalvavo.swu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {
	
	private Intent intent = new Intent();
	
	private Button play;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		initialize(savedInstanceState);
	}
	
	private void initialize(Bundle savedInstanceState) {
		play = findViewById(R.id.play);
		
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), ChessActivity.class);
				startActivity(intent);
				// Finishing takes home off the back stack. The chess screen starts home again on
				// back, as its tests check.
				finish();
			}
		});
	}
}
