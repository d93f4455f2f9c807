/*
 * Shows the images saved in a hidden folder under external storage as a grid, newest first, and
 * hands the tapped one to the editor screen. A tap records the file's path in
 * BrushAssets.selectedPath and scales the image to half size. It puts the image in a new
 * CutoutImageView held in the static cropView, inserts that view into MainActivity.imageAddLayout
 * and closes this screen, so MainActivity's layout must already exist by then.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class Crop_Activity extends AppCompatActivity {
	public static CutoutImageView cropView;
	public static boolean isCropping = false;
	private File[] savedFiles;
	ImageButton backButton;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so the fade animations replace the default exit transition; both the
		// back button and the home menu item come through here.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.creation_display);
        backButton =(ImageButton)findViewById(R.id.back_ccc);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Crop_Activity.this.onBackPressed();
            }
        });
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		File root = Environment.getExternalStorageDirectory();
		File myDir = new File(root.getAbsolutePath() + "/.wildanimal");
		   // Creates the folder if it is absent, so a first run lists an empty folder; listFiles
		   // still returns null if the path is not a readable directory, and then only the toast
		   // is shown.
		   myDir.mkdirs();
		savedFiles = myDir.listFiles();
		
		if (savedFiles != null) {
		// Sorts by last-modified time, larger first: files stamped 200 and 100 end up in the order
		// 200, 100, and equal stamps keep their order.
		Arrays.sort(savedFiles, new Comparator<Object>() {
		    @Override
		    public int compare(Object o1, Object o2) {
		        if ((((File) o1).lastModified()) > (((File) o2)
		                .lastModified())) {
		            return -1;
		        } else if ((((File) o1).lastModified()) < (((File) o2)
		                .lastModified())) {
		            return +1;
		        } else {
		            return 0;
		        }
		    }
		});
		}
		
		
		if(savedFiles == null) {
			Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();	
		}
		
		if(savedFiles != null) {
			if(savedFiles.length == 0) {
				Toast.makeText(getApplicationContext(), "You have not saved any Images to show", Toast.LENGTH_SHORT).show();
				// Returns before the grid gets an adapter, so an empty folder shows only the
				// toast.
				return;
			}
		
			GridView gridview = (GridView) findViewById(R.id.gridview);
			gridview.setAdapter(new ImageGridAdapter(this, savedFiles, metrics));
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
		        public void onItemClick(AdapterView<?> parent, View v,
		                int position, long id) {
					// Position indexes the same sorted array the adapter was given, so the path
					// matches the tapped cell.
					BrushAssets.selectedPath = savedFiles[position].getAbsolutePath();
					RelativeLayout.LayoutParams transLayParam = new RelativeLayout.LayoutParams(
		            		RelativeLayout.LayoutParams.MATCH_PARENT,
				    		RelativeLayout.LayoutParams.WRAP_CONTENT);
						transLayParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						BitmapFactory.Options options = new BitmapFactory.Options();
			            options.inSampleSize = 1;
			            Bitmap bitmap = BitmapFactory .decodeFile(BrushAssets.selectedPath, options);
			            if (bitmap == null) return;
			            // Integer halving: a 1001 by 800 image becomes 500 by 400.
			            Bitmap scaledBitmap=Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2, true);
			            cropView = new CutoutImageView(getApplicationContext());
			            cropView.setLayoutParams(transLayParam);
			            cropView.setImageBitmap(scaledBitmap);
			            // Adding at the sticker view's index puts the new view just before it in
			            // child order, so it draws beneath the stickers; if the sticker view is
			            // not a child, the index is -1 and the view is appended last.
			            MainActivity.imageAddLayout.addView(cropView,
			            		MainActivity.imageAddLayout.indexOfChild(MainActivity.stickerView));
			            finish();
		        }
		    });
		  }	
		}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
