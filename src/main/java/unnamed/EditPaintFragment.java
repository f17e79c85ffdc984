/*
 * Runs the image editor's freehand painting panel: it inflates the panel, fills a horizontal color
 * list, and copies the brush settings of a preview view onto the paint view found through the
 * activity. onCreateView must run before onActivityCreated, which looks up the panel's widgets in
 * rootView. Taps on the back button, the preview and the eraser button all reach onClick, which
 * leaves painting, opens a stroke-width popup or toggles erasing. updateEraserIcon keeps the
 * eraser flag, its icon and the paint view's eraser mode in step.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.kids.android.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.view.CustomPaintView;
import com.xinlan.imageeditlibrary.editimage.view.PaintModeView;

import java.util.ArrayList;

public class EditPaintFragment extends BaseEditFragment implements View.OnClickListener {
	public final int[] colors = new int[]{Color.BLACK, Color.DKGRAY, Color.GRAY,
			Color.LTGRAY, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
			Color.CYAN, Color.MAGENTA};

	public final ArrayList<ColorItem> colorItems = new ArrayList<>();

	public View backButton;

	public CustomPaintView paintView; // 涂鸦操作面板

	public PaintModeView paintThumb; // 涂鸦模式演示
	public RecyclerView colorList; // 画笔颜色选择列表

	public ColorPickerHelper colorPicker;

	public LoadTask loadTask;

	public View rootView;

	public PopupWindow strokeWidthPopup;
	public View strokeWidthView;
	public SeekBar strokeWidthSeekBar;

	/**
	 * Current eraser mode; every change here is followed by updateEraserIcon so the icon and paint
	 * view match it.
	 */
	public boolean eraserEnabled = false;
	public ImageView eraserButton;

	/**
	 * 返回主菜单
	 */
	public final void returnToMain() {
		// Sets the activity's fields back to their first state, shows b1 again and steps c1 back
		// one view, then hides the paint view.
		EditImageActivity activity = this.activity;
		activity.W0 = 0;
		activity.g1.setCurrentItem(0);

		this.activity.b1.setVisibility(View.VISIBLE);
		this.activity.c1.showPrevious();
		paintView.setVisibility(View.GONE);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		paintView = getActivity().findViewById(R.id.custom_paint_view);

		backButton = rootView.findViewById(R.id.back_to_main);
		paintThumb = rootView.findViewById(R.id.paint_thumb);
		colorList = rootView.findViewById(R.id.paint_color_list);
		eraserButton = rootView.findViewById(R.id.paint_eraser);

		backButton.setOnClickListener(this);
		colorPicker = new ColorPickerHelper(getActivity());

		colorList.setHasFixedSize(false);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
		mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
		colorList.setLayoutManager(mLayoutManager);

		ArrayList<ColorItem> colorItems = this.colorItems;
		// Cleared first so that running onActivityCreated again after the view is recreated does
		// not append a second copy of the palette.
		colorItems.clear();
		for (final int color : colors) {
			ColorItem item = new ColorItem();
			item.color = color;
			item.selected = false;
			colorItems.add(item);
		}

		final ColorAdapter colorAdapter = new ColorAdapter();
		// -1 means no color starts selected; the fragment itself is handed to the adapter as its
		// listener.
		colorAdapter.selectedPosition = -1;
		colorAdapter.items = colorItems;
		colorAdapter.listener = this;
		colorList.setAdapter(colorAdapter);

		paintThumb.setOnClickListener(this);

		strokeWidthView = LayoutInflater.from(activity).inflate(R.layout.image_editor_view_set_stoke_width,null);

		strokeWidthPopup = new PopupWindow(strokeWidthView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		strokeWidthSeekBar = (SeekBar)strokeWidthView.findViewById(R.id.stoke_width_seekbar);

		strokeWidthPopup.setFocusable(true);
		strokeWidthPopup.setOutsideTouchable(true);
		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// Android versions.
		strokeWidthPopup.setBackgroundDrawable(new BitmapDrawable());
		strokeWidthPopup.setAnimationStyle(R.style.popwin_anim_style);

		// The preview starts as a red 20-pixel stroke; resetPaint then turns the eraser off and
		// copies these values onto the paint view.
		paintThumb.setPaintStrokeColor(Color.RED);
		paintThumb.setPaintStrokeWidth(20.0F);

		resetPaint();

		eraserButton.setOnClickListener(this);
		updateEraserIcon();
	}

	@Override
	public final void onClick(View v) {
		if (v == backButton) {
			returnToMain();
		} else if (v == paintThumb) {
			// measure(0, 0) measures with UNSPECIFIED specs, so the popup has a height before its
			// first showing and can be placed above activity.g1.
			if (strokeWidthView.getMeasuredHeight() == 0) {
				strokeWidthView.measure(0, 0);
			}

			// The seek bar range is capped at the preview's measured height and opens at the
			// preview's current stroke width.
			strokeWidthSeekBar.setMax(paintThumb.getMeasuredHeight());
			strokeWidthSeekBar.setProgress((int)paintThumb.getStokenWidth());
			strokeWidthSeekBar.setOnSeekBarChangeListener(new StrokeWidthListener(this, 2));
			int[] loc = new int[2];
			activity.g1.getLocationOnScreen(loc);
			// y is the top of activity.g1 on screen minus the popup height, so the popup's bottom
			// edge meets that top edge; a top of 1500 and height 300 give y 1200.
			strokeWidthPopup.showAtLocation(activity.g1, Gravity.NO_GRAVITY, 0,
					loc[1] - strokeWidthView.getMeasuredHeight());
		} else if (v == eraserButton) {
			eraserEnabled = !eraserEnabled;
			updateEraserIcon();
		}
	}

	public final void updateEraserIcon() {
		eraserButton.setImageResource(eraserEnabled ?
				R.drawable.image_editor_eraser_seleced : R.drawable.image_editor_eraser_normal);
		paintView.setEraser(eraserEnabled);
	}

	public final void resetPaint() {
		eraserEnabled = false;
		updateEraserIcon();
		paintView.setColor(paintThumb.getStokenColor());
		paintView.setWidth(paintThumb.getStokenWidth());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.image_editor_fragment_edit_paint,
				null);
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		AsyncTask task = this.loadTask;
		// Cancels the load task, interrupting it if it is running, unless it was never set or is
		// already cancelled.
		if (task != null && !task.isCancelled())
			this.loadTask.cancel(true);
	}
}
