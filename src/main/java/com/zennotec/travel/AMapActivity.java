package com.zennotec.travel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Map of the point given by the "map_x" and "map_y" extras. A plain stand-in for the map SDK view,
 * which cannot be had here: a coloured area with a marker and the point's coordinates.
 */
public class AMapActivity extends Activity {
	private TextView pointView = null;
	private ImageView backView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.amap);
		String mapX = getIntent().getStringExtra("map_x");
		String mapY = getIntent().getStringExtra("map_y");
		double x, y;
		try {
			// the pages write a missing coordinate as "null"
			x = Double.parseDouble(mapX.trim());
			y = Double.parseDouble(mapY.trim());
		} catch (Exception e) {
			Toast.makeText(this, "此地址没有坐标信息", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		backView = (ImageView) findViewById(R.id.ivBack);
		pointView = (TextView) findViewById(R.id.tvPoint);
		backView.setOnClickListener(new AMapActivityCloseListener(this));
		pointView.setText(x + ", " + y);
	}
}
