/*
 * Builds the rows of a vertical's widget list for a ListView, with one layout per widget type.
 * getView reads each widget's type code and hands off to a builder for that type. Each builder
 * inflates its layout once, keeps the child views in a holder stored as the row's tag, and then
 * binds the current Widget into it. setData supplies the Vertical and must run before the list
 * asks for rows. Several row types pass their widget to a nested RecyclerView adapter, and grid
 * and standard rows can fetch more items over Volley through loadMoreArticles. Pager positions and
 * the show-info expanded flag sit in adapter fields shared by every row of that type, so they
 * outlive view recycling.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.quarotor.branded.R;
import com.quarotor.branded.VerticalFragment;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.CustomFontButtonCondensed;
import com.quarotor.branded.model.DeepLinkButton;
import com.quarotor.branded.model.Vertical;
import com.quarotor.branded.model.VolleySingleton;
import com.quarotor.branded.model.Widget;
import com.quarotor.branded.view.DeepLinkButtonsView;
import com.quarotor.branded.view.LoadMoreView;
import com.quarotor.branded.view.WidgetBioView;
import com.quarotor.branded.view.WidgetTitleView;

import io.realm.RealmResults;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

import org.json.JSONObject;

public class VerticalAdapter extends BaseAdapter {
	
	/**
	 * Taken from the constructor's Context and used by every builder to inflate its row layout
	 * with attachToRoot false, so the ListView stays the one that attaches the row.
	 */
	private LayoutInflater mInflater = null;
	/**
	 * This Context is cast to MainActivity for the title check and for deep links, so the adapter
	 * must be built with a MainActivity.
	 */
	private Context mContext;
	/**
	 * Gives the FragmentManager that each dynamic-lead pager adapter uses to host its page
	 * fragments.
	 */
	private VerticalFragment mFragment;
	/**
	 * Passed down to the grid, standard-row and station adapters, and required to be true before
	 * the deep-link button strip shows above the first dynamic-lead widget.
	 */
	private boolean isHome;
	/**
	 * Holds the widget list behind getCount and getView, and supplies the base URL for nested
	 * adapters and load-more requests; it stays null until setData runs.
	 */
	private Vertical vertical;
	private RealmResults<DeepLinkButton> deepLinkButtonData;
	/**
	 * One flag for the whole adapter, so every show-info row opens or closes together, and a
	 * rebind keeps the state the user last picked.
	 */
	private boolean showInfoExpanded = false;
	/**
	 * Last page selected in a dynamic-lead pager; getView reapplies it after building a fresh
	 * pager adapter, so a recycled row returns to the same page.
	 */
	private int dlPagerPosition;
	/**
	 * First visible deep-link button, written by a scroll listener and passed back into
	 * DeepLinkButtonsView.setData so the strip reopens at the same place.
	 */
	private int deepLinkPagerPosition;

	public VerticalAdapter( Context context, VerticalFragment fragment, boolean isHome ) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mFragment = fragment;
		this.isHome = isHome;
	}

	/**
	 * Only stores the references and does not call notifyDataSetChanged, so the caller must do
	 * that for the ListView to redraw with the new data.
	 */
	public void setData( Vertical data, RealmResults<DeepLinkButton> deepLinkButtonData ) {
		this.vertical = data;
		this.deepLinkButtonData = deepLinkButtonData;
	}

	@Override
	public int getCount() {
		// If the Realm widget list is no longer valid (for example its Realm was closed or the
		// object deleted), size() cannot be read, so the list is treated as empty.
		if (vertical != null && vertical.getWidgets() != null && vertical.getWidgets().isValid()) {
			return vertical.getWidgets().size();
		}
		return 0;
	}

	@Override
	public Object getItem( int position ) {
		return null;
	}

	@Override
	public long getItemId( int position ) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
        // ListView needs a range large enough for every type code; here it equals the number of
        // WidgetType constants, so getItemViewType must return a value from 0 up to that count
        // minus one.
        return Widget.WidgetType.values().length;
    }

	@Override
	public int getItemViewType( int position ) {
		// The stored type is compared with WidgetType ordinals in getView, so Widget.getType()
		// must return the ordinal. A null widget falls back to type 0.
		Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {
			return widget.getType();
		}
		return 0;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent ) {
		// A chain of comparisons against enum ordinals picks the builder. ListView only gives back
		// a convertView that was made for the same view type, so each builder can cast the
		// recycled row's tag to its own holder class.
		int viewType = getItemViewType(position);

		if (viewType == Widget.WidgetType.DYNAMIC_LEAD.ordinal()) {
			return dlWidget(position, convertView, parent);
		} else if (viewType == Widget.WidgetType.CAROUSEL.ordinal()) {
			return carouselWidget(position, convertView, parent);
		} else if (viewType == Widget.WidgetType.PROMOTION.ordinal()) {
			return promoWidget(position, convertView, parent);
		} else if (viewType == Widget.WidgetType.ALERT.ordinal()) {
			return alertWidget(position, convertView, parent);
		} else if (viewType == Widget.WidgetType.STANDARD_ROW.ordinal()) {
			return standardRowWidget(position, convertView, parent);
		} else if (viewType == Widget.WidgetType.MAIN_CONTENT_BUTTON.ordinal()) {
			return mainContentButtonWidget(position, convertView, parent);
		} else if (viewType == Widget.WidgetType.GRID.ordinal()) {
			return gridWidget(position, convertView, parent);
		} else if (viewType == Widget.WidgetType.GRID_NO_TEXT.ordinal()) {
			return gridNoTextWidget(position, convertView, parent);
		} else if (viewType == Widget.WidgetType.TOPICS_LIST.ordinal()) {
			return topicsListWidget(position, convertView, parent);
		} else if (viewType == Widget.WidgetType.SHOW_INFO.ordinal()) {
			return showInfoWidget(position, convertView, parent);
		} else if (viewType == Widget.WidgetType.STATION.ordinal()) {
			return stationWidget(position, convertView, parent);
		}
		
		// A type code that matches none of the branches gets no view at all.
		return null;
	}

	/**
	 * Builds a paged dynamic-lead row with back and forward buttons, a row of page dots and, on
	 * the home vertical, a deep-link button strip.
	 */
	private View dlWidget( final int position, View convertView, ViewGroup parent ) {
		DLViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_dl, parent, false);

			holder = new DLViewHolder();
			holder.pager = (ViewPager) convertView.findViewById(R.id.pager);
			// each pager needs its own id so its fragments are not shared between rows
			holder.pager.setId(2131362944 + position);
			holder.backButton = (Button) convertView.findViewById(R.id.back_button);
			holder.forwardButton = (Button) convertView.findViewById(R.id.forward_button);
			holder.viewPagerDots = (LinearLayout) convertView.findViewById(R.id.viewPagerCountDots);
			holder.deepLinkButtonsView = (DeepLinkButtonsView) convertView.findViewById(R.id.deep_link_buttons_container);

			convertView.setTag(holder);

		} else {
			holder = (DLViewHolder) convertView.getTag();
		}
		
		Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {

			// A new pager adapter is made on every bind, so pages always show the current widget.
			// setData runs after setAdapter and is followed by notifyDataSetChanged so the pager
			// counts the pages again.
			final DLPagerAdapter pagerAdapter = new DLPagerAdapter(mFragment.getFragmentManager());
			holder.pager.setAdapter(pagerAdapter);
			pagerAdapter.setData( widget, vertical.getUrl() );
			pagerAdapter.notifyDataSetChanged();

			// Anonymous listeners can only capture effectively final locals, so the holder is
			// copied into a final variable.
			final DLViewHolder finalHolder = holder;

			if (holder.backButton != null) {
				holder.backButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// No wrap at the start: on page 0 this asks for page -1, and ViewPager
						// clamps that back to page 0.
						finalHolder.pager.setCurrentItem(finalHolder.pager.getCurrentItem() - 1);
					}
				});
			}
			if (holder.forwardButton != null) {
				holder.forwardButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Wraps around: on the last page (count minus one) the pager goes back to
						// page 0 with animation. Otherwise it moves on by one, so 3 pages cycle 0,
						// 1, 2, 0.
						if ((finalHolder.pager.getAdapter() != null) && (finalHolder.pager.getCurrentItem() == finalHolder.pager.getAdapter().getCount() - 1)) {
							finalHolder.pager.setCurrentItem(0, true);
						} else {
							finalHolder.pager.setCurrentItem(finalHolder.pager.getCurrentItem() + 1);
						}
					}
				});
			}

			if (holder.viewPagerDots != null) {
				
				// A recycled row still has the dots from its last bind, so they are cleared before
				// one bullet TextView is added per page.
				holder.viewPagerDots.removeAllViews();
				
				final int finalDotsCount = pagerAdapter.getCount();
				final TextView[] dots = new TextView[finalDotsCount];
				
				for (int i = 0; i < finalDotsCount; i++) {
					dots[i] = new TextView(mContext);
					dots[i].setText(Html.fromHtml("&#8226;&nbsp;"));
					dots[i].setTextSize(30);
					dots[i].setTextColor( mContext.getResources().getColor( android.R.color.darker_gray ) );
					holder.viewPagerDots.addView(dots[i]);
				}

				if (holder.pager != null) {
					
					// A recycled pager still holds the listener from its last bind, and that
					// listener points at an old dots array. Clearing it first keeps only the
					// listener made here.
					holder.pager.clearOnPageChangeListeners();
					// ViewPager clamps the stored position to the page range, so the dot lookup
					// below uses the page actually shown. The count check guards the empty case,
					// where the dots array has length 0.
					holder.pager.setCurrentItem(dlPagerPosition);
					
					if (finalDotsCount > 0) {
						dots[holder.pager.getCurrentItem()].setTextColor( mContext.getResources().getColor( android.R.color.white ) );
					}
					holder.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						// Turns every dot grey and then the selected one white, and saves the page
						// in dlPagerPosition for the next bind.
						public void onPageSelected( int position ) {
							for (int i = 0; i < finalDotsCount; i++) {
								dots[i].setTextColor( mContext.getResources().getColor( android.R.color.darker_gray ) );
							}
							dots[position].setTextColor( mContext.getResources().getColor( android.R.color.white ) );
							dlPagerPosition = position;
						}
						public void onPageScrolled( int arg0, float arg1, int arg2 ) { }
						public void onPageScrollStateChanged( int arg0 ) { }
					});
				}
			}
			
			// The strip appears only on the home vertical, and only when CarbonHelper reports this
			// widget as the first dynamic-lead one; every other dynamic-lead row hides it.
			if (holder.deepLinkButtonsView != null && isHome && CarbonHelper.isDLWidgetFirst( vertical, widget )) {
				holder.deepLinkButtonsView.setVisibility( View.VISIBLE );
				holder.deepLinkButtonsView.setData( deepLinkButtonData, deepLinkPagerPosition );
				// Each scroll updates deepLinkPagerPosition with the strip's first visible item,
				// which setData above reads the next time the row binds. The field is written only
				// when the value has changed.
				holder.deepLinkButtonsView.getViewTreeObserver()
						.addOnScrollChangedListener( new ViewTreeObserver.OnScrollChangedListener() {
					@Override
					public void onScrollChanged() {
						LinearLayoutManager llm = (LinearLayoutManager) finalHolder.deepLinkButtonsView.recyclerView.getLayoutManager();
						if (llm != null) {
							if (deepLinkPagerPosition != llm.findFirstVisibleItemPosition()) {
								deepLinkPagerPosition = llm.findFirstVisibleItemPosition();
							}
						}
					}
				});
			} else {
				holder.deepLinkButtonsView.setVisibility( View.GONE );
			}
		}

		return convertView;
	}
	
	private static final class DLViewHolder {
		ViewPager pager;
		Button backButton;
		Button forwardButton;
		LinearLayout viewPagerDots;
		DeepLinkButtonsView deepLinkButtonsView;
	}

	/**
	 * Builds a horizontal carousel row whose back and forward buttons move the list three items at
	 * a time.
	 */
	private View carouselWidget( int position, View convertView, ViewGroup parent ) {

		CarouselViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_carousel, parent, false);

			holder = new CarouselViewHolder();
			holder.gridLayout = (RecyclerView) convertView.findViewById(R.id.grid_layout);
			// Switching off nested scrolling stops the inner RecyclerView from taking scroll
			// events from the outer list.
			ViewCompat.setNestedScrollingEnabled(holder.gridLayout, false);
			CarouselLayoutManager layoutManager = new CarouselLayoutManager( mContext, 1, RecyclerView.HORIZONTAL, false );
			holder.gridLayout.setLayoutManager(layoutManager);
			// The 10 dp gap is turned into pixels for the item decoration, so spacing looks the
			// same at any screen density.
			int spacingInPixels = Utility.pixelsFromDP( mContext, 10 );
			holder.gridLayout.addItemDecoration( new CarouselSpacesItemDecoration( spacingInPixels ) );
			holder.backButton = (Button) convertView.findViewById(R.id.back_button);
			holder.forwardButton = (Button) convertView.findViewById(R.id.forward_button);
			holder.widgetTitleView = (WidgetTitleView) convertView.findViewById(R.id.widget_title);
			holder.carouselAdapter = new CarouselAdapter( mContext );

			convertView.setTag(holder);

		} else {
			holder = (CarouselViewHolder) convertView.getTag();
		}

		// A one-element array gives the click listeners a counter they can change while it stays
		// effectively final. It is made again on each bind, so the scroll target starts at 0
		// whenever the row is rebound.
		final int[] scrollPosition = {0};
		
		final Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {

			holder.carouselAdapter.setData( widget );
			holder.gridLayout.setAdapter(holder.carouselAdapter);

			if (holder.backButton != null) {
				final CarouselViewHolder finalHolder = holder;
				holder.backButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Steps back three only when the result stays at or above 0. From 2
						// nothing happens; from 6 it goes to 3.
						if (scrollPosition[0] - 3 >= 0) {
							scrollPosition[0] = scrollPosition[0] - 3;
							finalHolder.gridLayout.smoothScrollToPosition(scrollPosition[0]);
						}
					}
				});
			}

			if (holder.forwardButton != null) {
				final CarouselViewHolder finalHolder = holder;
				holder.forwardButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// With 10 items the target goes 0, 3, 6, 9. From 9, adding 3 gives 12,
						// which is more than 10, so it resets to 0 and scrolls back to the start.
						if (scrollPosition[0] + 3 <= widget.getData().size()) {
							scrollPosition[0] = scrollPosition[0] + 3;
							finalHolder.gridLayout.smoothScrollToPosition(scrollPosition[0]);
						} else {
							scrollPosition[0] = 0;
							finalHolder.gridLayout.smoothScrollToPosition(scrollPosition[0]);
						}
					}
				});
			}

			// The row's own title is hidden when the activity header is visible and already shows
			// the same text; a title that is hidden or empty is never drawn. The same rule repeats
			// in the other builders.
			if (widget.isTitleVisible() && !widget.getTitle().isEmpty()) {
				if (((MainActivity) mContext).titleTV != null && ((MainActivity) mContext).titleTV.getVisibility() == View.VISIBLE && ((MainActivity) mContext).titleTV.getText().toString().equals( widget.getTitle() )) {
					holder.widgetTitleView.hideWidgetTitle();
				} else {
					holder.widgetTitleView.setWidgetTitle( widget.getTitle() );
				}
			} else {
				holder.widgetTitleView.hideWidgetTitle();
			}
		}
		
		return convertView;

	}
	
	private static final class CarouselViewHolder {
		RecyclerView gridLayout;
		Button backButton;
		Button forwardButton;
		CarouselAdapter carouselAdapter;
		WidgetTitleView widgetTitleView;
	}

	/**
	 * Builds a two-column image grid that has no captions, with 5 dp gaps.
	 */
	private View gridNoTextWidget( int position, View convertView, ViewGroup parent ) {

		GridNoTextViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_grid_no_text, parent, false);

			holder = new GridNoTextViewHolder();
			holder.gridLayout = (RecyclerView) convertView.findViewById(R.id.grid_layout);
			ViewCompat.setNestedScrollingEnabled(holder.gridLayout, false);
			// Two spans in a vertical grid, so items fill rows two at a time.
			GridLayoutManager layoutManager = new GridLayoutManager( mContext, 2, LinearLayoutManager.VERTICAL, false );
			holder.gridLayout.setLayoutManager(layoutManager);
			int spacingInPixels = Utility.pixelsFromDP( mContext, 5 );
			holder.gridLayout.addItemDecoration( new GridSpanDecoration( spacingInPixels ) );
			holder.widgetTitleView = (WidgetTitleView) convertView.findViewById(R.id.widget_title);
			holder.gridNoTextAdapter = new GridNoTextAdapter( mContext );

			convertView.setTag(holder);

		} else {
			holder = (GridNoTextViewHolder) convertView.getTag();
		}
		
		Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {

			holder.gridNoTextAdapter.setData( widget );
			holder.gridLayout.setAdapter(holder.gridNoTextAdapter);
			
			if (widget.isTitleVisible() && !widget.getTitle().isEmpty()) {
				if (((MainActivity) mContext).titleTV != null && ((MainActivity) mContext).titleTV.getVisibility() == View.VISIBLE && ((MainActivity) mContext).titleTV.getText().toString().equals( widget.getTitle() )) {
					holder.widgetTitleView.hideWidgetTitle();
				} else {
					holder.widgetTitleView.setWidgetTitle( widget.getTitle() );
				}
			} else {
				holder.widgetTitleView.hideWidgetTitle();
			}
		}
		
		return convertView;

	}

	private static final class GridNoTextViewHolder {
		RecyclerView gridLayout;
		GridNoTextAdapter gridNoTextAdapter;
		WidgetTitleView widgetTitleView;
	}

	/**
	 * Builds a topics list laid out as a two-column grid with 10 dp gaps.
	 */
	private View topicsListWidget( int position, View convertView, ViewGroup parent ) {

		TopicsListViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_topics_list, parent, false);

			holder = new TopicsListViewHolder();
			holder.topicsListLayout = (RecyclerView) convertView.findViewById(R.id.topics_list_layout);
			ViewCompat.setNestedScrollingEnabled(holder.topicsListLayout, false);
			GridLayoutManager layoutManager = new GridLayoutManager( mContext, 2, LinearLayoutManager.VERTICAL, false );
			holder.topicsListLayout.setLayoutManager(layoutManager);
			int spacingInPixels = Utility.pixelsFromDP( mContext, 10 );
			holder.topicsListLayout.addItemDecoration( new GridSpanDecoration( spacingInPixels ) );
			holder.widgetTitleView = (WidgetTitleView) convertView.findViewById(R.id.widget_title);
			holder.topicsListAdapter = new TopicsListAdapter( mContext );

			convertView.setTag(holder);

		} else {
			holder = (TopicsListViewHolder) convertView.getTag();
		}
		
		Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {

			holder.topicsListAdapter.setData( widget );
			holder.topicsListLayout.setAdapter(holder.topicsListAdapter);

			if (widget.isTitleVisible() && !widget.getTitle().isEmpty()) {
				if (((MainActivity) mContext).titleTV != null && ((MainActivity) mContext).titleTV.getVisibility() == View.VISIBLE && ((MainActivity) mContext).titleTV.getText().toString().equals( widget.getTitle() )) {
					holder.widgetTitleView.hideWidgetTitle();
				} else {
					holder.widgetTitleView.setWidgetTitle( widget.getTitle() );
				}
			} else {
				holder.widgetTitleView.hideWidgetTitle();
			}
		}
		
		return convertView;

	}

	private static final class TopicsListViewHolder {
		RecyclerView topicsListLayout;
		TopicsListAdapter topicsListAdapter;
		WidgetTitleView widgetTitleView;
	}

	/**
	 * Builds a promotion row: HTML body text with links that deep-link inside the app, plus an
	 * optional call-to-action button.
	 */
	private View promoWidget( int position, View convertView, ViewGroup parent ) {
		
		PromoViewHolder holder = null;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_promo, parent, false);
			
			holder = new PromoViewHolder();
			holder.promoTextView = (TextView) convertView.findViewById(R.id.promoTextView);
			Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/RobotoCondensed_Regular.ttf");
	        holder.promoTextView.setTypeface(tf);
			holder.widgetTitleView = (WidgetTitleView) convertView.findViewById(R.id.widget_title);
			holder.button = (CustomFontButtonCondensed) convertView.findViewById(R.id.button);
			
			convertView.setTag(holder);
			
		} else {
			holder = (PromoViewHolder) convertView.getTag();
		}
	
		final Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {

			if (widget.isTitleVisible() && !widget.getTitle().isEmpty()) {
				if (((MainActivity) mContext).titleTV != null && ((MainActivity) mContext).titleTV.getVisibility() == View.VISIBLE && ((MainActivity) mContext).titleTV.getText().toString().equals( widget.getTitle() )) {
					holder.widgetTitleView.hideWidgetTitle();
				} else {
					holder.widgetTitleView.setWidgetTitle( widget.getTitle() );
				}
			} else {
				holder.widgetTitleView.hideWidgetTitle();
			}

			if (holder.promoTextView != null) {
				// The cast to Spannable lets spans be added to the parsed HTML in place.
				Spannable spannableText = (Spannable) Html.fromHtml( widget.getContent() );
				// For each link range, an UnderlineSpan whose draw step turns underlining off is
				// laid over the link, so links show without an underline.
				for ( URLSpan urlSpan : spannableText.getSpans(0, spannableText.length(), URLSpan.class) ) {
					spannableText.setSpan(
							new UnderlineSpan() {
								@Override
								public void updateDrawState( TextPaint ds ) {
									ds.setUnderlineText( false );
								}
							},
							spannableText.getSpanStart( urlSpan ),
							spannableText.getSpanEnd( urlSpan ),
							0
					);
				}
				holder.promoTextView.setText( spannableText );
				// linkify with mask 0 adds no new links; it installs the movement method so the
				// existing URL spans can be tapped and sent to the listener below.
				BetterLinkMovementMethod movementMethod = BetterLinkMovementMethod.linkify(0, holder.promoTextView);
				movementMethod.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
					@Override
					public boolean onClick(TextView textView, String url) {
						// Absolute http(s) links are deep-linked as they are. Paths starting with
						// "/" are first made full URLs by CarbonHelper.parseCarbonURL. Any other
						// scheme returns false, so this listener does not handle it.
						if (url.startsWith("http")) {
							System.out.println( url );
							Utility.deepLink( url, "", (MainActivity) mContext, null );
							return true;
						} else if (url.startsWith("/")) {
							String fullUrl = CarbonHelper.parseCarbonURL( url, mContext );
							System.out.println( fullUrl );
							Utility.deepLink( fullUrl, "", (MainActivity) mContext, null );
							return true;
						}
						return false;
					}
				});
			}

			if (holder.button != null) {
				// The button needs both a link and a label. If either one is empty, it is hidden.
				if (widget.getLink().isEmpty() || widget.getLinkLabel().isEmpty()) {
					holder.button.setVisibility( View.GONE );
				} else {
					holder.button.setVisibility( View.VISIBLE );
					holder.button.setText( Html.fromHtml( widget.getLinkLabel() ) );
					holder.button.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							System.out.println( "BUTTON TAPPED: " + widget.getLink() );
							Utility.deepLink( widget.getLink(), widget.getTitle(), (MainActivity) mContext, null );
						}
					});
				}
			}
		}
		
		return convertView;
	}
	
	private static final class PromoViewHolder {
		TextView promoTextView;
		WidgetTitleView widgetTitleView;
		CustomFontButtonCondensed button;
	}
	
	/**
	 * Builds a tappable alert row that shows its title as HTML and deep-links to the widget's
	 * link.
	 */
	private View alertWidget( int position, View convertView, ViewGroup parent  ) {
		
		AlertViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_alert, parent, false);

			holder = new AlertViewHolder();
			holder.alertContainer = (RelativeLayout) convertView.findViewById(R.id.alertContainer);
			holder.alertTextView = (TextView) convertView.findViewById(R.id.alertTextView);
			holder.alertArrowTextView = (TextView) convertView.findViewById(R.id.alertArrowTextView);

			convertView.setTag(holder);

		} else {
			holder = (AlertViewHolder) convertView.getTag();
		}

		final Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {

			if (holder.alertContainer != null) {
				holder.alertContainer.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						System.out.println("ALERT TAPPED: " + widget.getLink());
						Utility.deepLink( widget.getLink(), widget.getTitle(), (MainActivity) mContext, null );
					}
				});
			}
			if (holder.alertTextView != null) {
				holder.alertTextView.setText( Html.fromHtml( widget.getTitle() ) );
			}
			if (holder.alertArrowTextView != null) {
				// Loads the icon font from assets so the arrow glyph set below draws from that
				// font.
				Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/mfglabsiconset-webfont.ttf");
				holder.alertArrowTextView.setTypeface(tf);
				holder.alertArrowTextView.setText( "\uf006" );
			}
		}
		
		return convertView;
	}
	
	private static final class AlertViewHolder {
		RelativeLayout alertContainer;
		TextView alertTextView;
		TextView alertArrowTextView;
	}
	
	/**
	 * Builds a vertical list of standard rows, with an optional bio block and a load-more button.
	 */
	private View standardRowWidget( final int position, View convertView, ViewGroup parent  ) {
		
		StandardRowViewHolder holder = null;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_standard_row, parent, false);
			
			holder = new StandardRowViewHolder();
			holder.rowLayout = (RecyclerView) convertView.findViewById(R.id.row_layout);
			ViewCompat.setNestedScrollingEnabled(holder.rowLayout, false);
			// A vertical LinearLayoutManager stacks the rows one under another.
			LinearLayoutManager layoutManager = new LinearLayoutManager( mContext, LinearLayoutManager.VERTICAL, false );
			holder.rowLayout.setLayoutManager(layoutManager);
			holder.widgetTitleView = (WidgetTitleView) convertView.findViewById(R.id.widget_title);
			holder.widgetBioView = (WidgetBioView) convertView.findViewById(R.id.widget_bio);
			holder.loadMoreView = (LoadMoreView) convertView.findViewById(R.id.load_more_view);
			holder.standardRowAdapter = new StandardRowAdapter(mContext);
			
			convertView.setTag(holder);
			
		} else {
			holder = (StandardRowViewHolder) convertView.getTag();
		}

		Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {

			holder.standardRowAdapter.setData( widget, isHome, vertical.getUrl() );
			holder.rowLayout.setAdapter(holder.standardRowAdapter);
			
			if (widget.isTitleVisible() && !widget.getTitle().isEmpty()) {
				// Like the shared title rule, except the title is kept whenever a bio will be
				// shown, even if the header already shows the same text.
				if (((MainActivity) mContext).titleTV != null && ((MainActivity) mContext).titleTV.getVisibility() == View.VISIBLE && ((MainActivity) mContext).titleTV.getText().toString().equals( widget.getTitle() ) && (!widget.isBioVisible() || widget.getBioTitle().isEmpty())) {
					holder.widgetTitleView.hideWidgetTitle();
				} else {
					holder.widgetTitleView.setWidgetTitle( widget.getTitle() );
				}
			} else {
				holder.widgetTitleView.hideWidgetTitle();
			}
			
			if (widget.isBioVisible() && !widget.getBioTitle().isEmpty()) {
				holder.widgetBioView.setBioData( widget );
			} else {
				holder.widgetBioView.hideWidgetBio();
			}
			
			if (!widget.getLoadMoreUrl().isEmpty()) {
				holder.loadMoreView.showLoadMoreView();
				// The row position is stored on the button tag, because loadMoreArticles reads it
				// back to find which widget to extend.
				holder.loadMoreView.loadMoreButton.setTag( position );
				final StandardRowViewHolder finalHolder = holder;
				holder.loadMoreView.loadMoreButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Passes this row's own adapter, so only its list is refreshed once the
						// extra items are parsed in.
						loadMoreArticles(finalHolder.loadMoreView, finalHolder.standardRowAdapter);
					}
				});
			} else {
				holder.loadMoreView.hideLoadMoreView();
			}
		}
		
		return convertView;
		
	}
	
	private static final class StandardRowViewHolder {
		RecyclerView rowLayout;
		WidgetTitleView widgetTitleView;
		WidgetBioView widgetBioView;
		LoadMoreView loadMoreView;
		StandardRowAdapter standardRowAdapter;
	}
	
	/**
	 * Builds a single full-width button whose label is the widget title as HTML and which
	 * deep-links to the widget's link.
	 */
	private View mainContentButtonWidget( int position, View convertView, ViewGroup parent  ) {
		
		MainContentButtonViewHolder holder = null;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_main_content_button, parent, false);
			
			holder = new MainContentButtonViewHolder();
			holder.button = (CustomFontButtonCondensed) convertView.findViewById(R.id.button);
			
			convertView.setTag(holder);
			
		} else {
			holder = (MainContentButtonViewHolder) convertView.getTag();
		}
		
		final Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {
			if (holder.button != null) {
				holder.button.setText( Html.fromHtml( widget.getTitle() ) );
				holder.button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						System.out.println( "BUTTON TAPPED: " + widget.getLink() );
						Utility.deepLink( widget.getLink(), widget.getTitle(), (MainActivity) mContext, null );
					}
				});
			}
		}
		
		return convertView;
	}
	
	private static final class MainContentButtonViewHolder {
		CustomFontButtonCondensed button;
	}

	/**
	 * Builds a two-column article grid where some items can span the full width, with an optional
	 * load-more button.
	 */
	private View gridWidget( final int position, View convertView, ViewGroup parent  ) {
		
		GridViewHolder holder = null;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_grid, parent, false);
			
			holder = new GridViewHolder();
			holder.gridLayout = (RecyclerView) convertView.findViewById(R.id.grid_layout);
			ViewCompat.setNestedScrollingEnabled(holder.gridLayout, false);
			GridLayoutManager layoutManager = new GridLayoutManager( mContext, 2, LinearLayoutManager.VERTICAL, false );
			holder.gridLayout.setLayoutManager(layoutManager);
			int spacingInPixels = Utility.pixelsFromDP( mContext, 10 );
			holder.gridLayout.addItemDecoration( new GridSpanDecoration( spacingInPixels ) );
			holder.widgetTitleView = (WidgetTitleView) convertView.findViewById(R.id.widget_title);
			holder.loadMoreView = (LoadMoreView) convertView.findViewById(R.id.load_more_view);
			holder.gridAdapter = new GridAdapter(mContext);
			
			convertView.setTag(holder);
			
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {

			holder.gridAdapter.setData( widget, isHome );
			holder.gridLayout.setAdapter(holder.gridAdapter);

			final GridViewHolder finalHolder = holder;

			// The span lookup is set again on every bind so it reads from the adapter that now
			// holds this widget.
			GridLayoutManager manager = (GridLayoutManager) holder.gridLayout.getLayoutManager();
			if (manager != null) {
				manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize( int position ) {
						// view type 0 fills one column, view type 1 spans both
						switch ( finalHolder.gridAdapter.getItemViewType( position ) ) {
							case 0:
								return 1;
							case 1:
								return 2;
							default:
								return -1;
						}
					}
				});
			}
			
			if (widget.isTitleVisible() && !widget.getTitle().isEmpty()) {
				if (((MainActivity) mContext).titleTV != null && ((MainActivity) mContext).titleTV.getVisibility() == View.VISIBLE && ((MainActivity) mContext).titleTV.getText().toString().equals( widget.getTitle() )) {
					holder.widgetTitleView.hideWidgetTitle();
				} else {
					holder.widgetTitleView.setWidgetTitle( widget.getTitle() );
				}
			} else {
				holder.widgetTitleView.hideWidgetTitle();
			}
			
			if (!widget.getLoadMoreUrl().isEmpty()) {
				holder.loadMoreView.showLoadMoreView();
				holder.loadMoreView.loadMoreButton.setTag( position );
				holder.loadMoreView.loadMoreButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						loadMoreArticles(finalHolder.loadMoreView, finalHolder.gridAdapter);
					}
				});
			} else {
				holder.loadMoreView.hideLoadMoreView();
			}
		}
		
		return convertView;
	}

	private static final class GridViewHolder {
		RecyclerView gridLayout;
		WidgetTitleView widgetTitleView;
		LoadMoreView loadMoreView;
		GridAdapter gridAdapter;
	}

	/**
	 * Fetches the next page of items for the widget whose position is stored on the button tag,
	 * merges it into that widget, and refreshes the row's nested adapter.
	 */
	private void loadMoreArticles( final LoadMoreView loadMoreView, final RecyclerView.Adapter adapterRecyclerView ) {
		
		if (vertical != null) {
		
			// The tag holds an Integer set by the row builder, and the cast unboxes it to an index
			// into the widget list.
			final Widget widget = vertical.getWidgets().get( (int) loadMoreView.loadMoreButton.getTag() );
			loadMoreView.progressBar.setVisibility( View.VISIBLE );
			
			if (widget != null && !widget.getLoadMoreUrl().isEmpty()) {
				// Utility.buildLoadMoreUrl combines the widget's load-more path with the
				// vertical's URL to make the request address.
				final String url = Utility.buildLoadMoreUrl( mContext, widget.getLoadMoreUrl(), vertical.getUrl() );
	
				final Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
					@Override
					public void onResponse( JSONObject response ) {
						loadMoreView.progressBar.setVisibility(View.GONE);
						// CarbonHelper.parseLoadMore adds the response into the widget. The nested
						// adapter reads that same widget, so notifyDataSetChanged is enough to
						// show the new items.
						CarbonHelper.parseLoadMore( response, widget, mContext );
						adapterRecyclerView.notifyDataSetChanged();
					}
				};
	
				Response.ErrorListener errorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse( VolleyError error ) {
						// On failure the spinner is hidden and the error is logged; the widget and
						// adapter are left as they were.
						loadMoreView.progressBar.setVisibility(View.GONE);
						VolleyLog.e("Error: ", error.getMessage());
					}
				};
	
				BrandedJsonObjectRequest jsonObjReq = new BrandedJsonObjectRequest(mContext, Request.Method.GET, url, null,
						successListener, errorListener);
				// The request goes on the shared Volley queue, which runs it off the main thread
				// and delivers both listeners back on the main thread.
				VolleySingleton.getInstance(mContext).addToRequestQueue(jsonObjReq);
			}
		}
	}

	/**
	 * Builds a show header with a background image, a thumbnail, upper-cased title and subtitle,
	 * and a description that switches between excerpt and full content.
	 */
	private View showInfoWidget( int position, View convertView, ViewGroup parent  ) {
		
		ShowInfoViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_show_info, parent, false);
			
			holder = new ShowInfoViewHolder();
			holder.mainLayout = (ConstraintLayout) convertView.findViewById(R.id.main_layout);
			holder.backgroundImageView = (ImageView) convertView.findViewById(R.id.background_image);
			holder.thumbnailImageView = (ShapeableImageView) convertView.findViewById(R.id.thumbnail_image);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.title_textview);
			holder.subtitleTextView = (TextView) convertView.findViewById(R.id.subtitle_textview);
			holder.descriptionTextView = (TextView) convertView.findViewById(R.id.description_textview);
			holder.toggleButton = (Button) convertView.findViewById(R.id.toggle_button);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ShowInfoViewHolder) convertView.getTag();
		}
		
		final Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {
			
			if ( holder.backgroundImageView != null ) {
				float density = mContext.getResources().getDisplayMetrics().density;
				// The view width in pixels is divided by screen density to get dp, which is sent
				// as the image width. A 1080 px view at density 3 asks for "?w=360.0&q=75".
				float imageViewWidth = holder.backgroundImageView.getWidth() / density;
				Glide.with(mContext)
						.setDefaultRequestOptions(
								new RequestOptions()
										.timeout( Integer.parseInt( mContext.getString( R.string.default_image_cache ) ) )
						)
						.load(widget.getBackgroundImage()	+ "?w=" + imageViewWidth + "&q=75")
						.into(holder.backgroundImageView);
			}
			
			if (holder.thumbnailImageView != null) {
				Glide.with(mContext)
						.setDefaultRequestOptions(
								new RequestOptions()
										.timeout( Integer.parseInt( mContext.getString( R.string.default_image_cache ) ) )
						)
						.load( widget.getThumbnail() + "?w=300&q=75" )
						.into(holder.thumbnailImageView);
			}
			
			if (holder.titleTextView != null) {
				Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/RobotoCondensed_Regular.ttf");
		        holder.titleTextView.setTypeface(tf);
				holder.titleTextView.setText( Html.fromHtml( widget.getTitle() ).toString().toUpperCase() );
			}
			if (holder.subtitleTextView != null) {
				holder.subtitleTextView.setText( Html.fromHtml( widget.getSubtitle() ).toString().toUpperCase() );
			}
			if (holder.descriptionTextView != null) {
				// This excerpt is replaced straight away by whichever of the two helpers below
				// matches the shared expanded flag.
				holder.descriptionTextView.setText( Html.fromHtml( widget.getExcerpt() ) );
			}

			if (showInfoExpanded) {
				showMoreShowInfo(holder, widget);
			} else {
				showLessShowInfo(holder, widget);
			}

			if (holder.toggleButton != null && holder.descriptionTextView != null) {
				Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/RobotoCondensed_Bold.ttf");
				holder.toggleButton.setTypeface(tf);
				final ShowInfoViewHolder finalHolder = holder;
				holder.toggleButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The click flips the shared flag and redraws only this row. Other
						// show-info rows pick up the new state the next time they are bound.
						if (showInfoExpanded) {
							showInfoExpanded = false;
							showLessShowInfo(finalHolder, widget);
						} else {
							showInfoExpanded = true;
							showMoreShowInfo(finalHolder, widget);
						}
					}

				});
			}
		}
		
		return convertView;
	}

	/**
	 * Shows the full content and relabels the button. requestLayout makes the text view measure
	 * again, since the longer text changes its height.
	 */
	private void showMoreShowInfo( ShowInfoViewHolder holder, Widget widget ) {
		holder.toggleButton.setText( "SHOW LESS" );
		holder.descriptionTextView.setText( Html.fromHtml( widget.getContent() ) );
		holder.descriptionTextView.requestLayout();
	}

	/**
	 * Puts back the short excerpt and the "SHOW MORE" label, then asks for a new layout so the row
	 * shrinks again.
	 */
	private void showLessShowInfo( ShowInfoViewHolder holder, Widget widget ) {
		holder.toggleButton.setText( "SHOW MORE" );
		holder.descriptionTextView.setText( Html.fromHtml( widget.getExcerpt() ) );
		holder.descriptionTextView.requestLayout();
	}

	private static final class ShowInfoViewHolder {
		ConstraintLayout mainLayout;
		ImageView backgroundImageView;
		ShapeableImageView thumbnailImageView;
		TextView titleTextView;
		TextView subtitleTextView;
		TextView descriptionTextView;
		Button toggleButton;
	}

	/**
	 * Builds a station list in a vertical RecyclerView and applies the same title rule as standard
	 * rows, which keeps the title when a bio exists.
	 */
	private View stationWidget( int position, View convertView, ViewGroup parent  ) {

		StationViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_station, parent, false);

			holder = new StationViewHolder();
			holder.stationLayout = (RecyclerView) convertView.findViewById(R.id.station_layout);
			ViewCompat.setNestedScrollingEnabled(holder.stationLayout, false);
			LinearLayoutManager layoutManager = new LinearLayoutManager( mContext, LinearLayoutManager.VERTICAL, false );
			holder.stationLayout.setLayoutManager(layoutManager);
			holder.widgetTitleView = (WidgetTitleView) convertView.findViewById(R.id.widget_title);
			holder.stationAdapter = new StationAdapter(mContext);

			convertView.setTag(holder);

		} else {
			holder = (StationViewHolder) convertView.getTag();
		}

		Widget widget = vertical.getWidgets().get(position);
		if (widget != null) {

			// The station adapter gets the home flag and the vertical URL, as the standard-row
			// adapter does.
			holder.stationAdapter.setData( widget, isHome, vertical.getUrl() );
			holder.stationLayout.setAdapter(holder.stationAdapter);

			if (widget.isTitleVisible() && !widget.getTitle().isEmpty()) {
				if (((MainActivity) mContext).titleTV != null && ((MainActivity) mContext).titleTV.getVisibility() == View.VISIBLE && ((MainActivity) mContext).titleTV.getText().toString().equals( widget.getTitle() ) && (!widget.isBioVisible() || widget.getBioTitle().isEmpty())) {
					holder.widgetTitleView.hideWidgetTitle();
				} else {
					holder.widgetTitleView.setWidgetTitle( widget.getTitle() );
				}
			} else {
				holder.widgetTitleView.hideWidgetTitle();
			}
		}

		return convertView;

	}

	private static final class StationViewHolder {
		RecyclerView stationLayout;
		WidgetTitleView widgetTitleView;
		StationAdapter stationAdapter;
	}

	private static final class ViewHolder {}
}
