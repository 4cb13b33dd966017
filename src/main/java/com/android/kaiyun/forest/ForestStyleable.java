package com.android.kaiyun.forest;

/**
 * Each int[] lists attribute resource IDs in ascending order. Each Name_attr constant is the index
 * of that attribute within its array, which is also where its value sits in a TypedArray read with
 * that array. The indices follow array order, not the order of the doc tables: in
 * HorizontalListView, fadingEdgeLength is 0 and divider is 1. Adding, removing or reordering an ID
 * means renumbering the matching index constants, or the code reads another attribute's value.
 */
public final class ForestStyleable {

	/**
	 * Attributes that can be used with an ActionBar.
	 * 
	 * @see #ActionBar_title
	 */
	public static final int[] ActionBar = { R.attr.title };
	/**
	 * <p>
	 * This symbol is the offset where the title attribute's value can be
	 * found in the {@link #ActionBar} array.
	 */
	public static final int ActionBar_title = 0;
	/**
	 * Attributes that can be used with a HorizontalListView. <br>
	 * Includes the following attributes:
	 * <table>
	 * <colgroup align="left" />
	 * <colgroup align="left" />
	 * <tr>
	 * <th>Attribute</th>
	 * <th>Description</th>
	 * </tr>
	 * <tr>
	 * <td><code>{@link #HorizontalListView_android_divider android:divider}</code></td>
	 * <td></td>
	 * </tr>
	 * <tr>
	 * <td><code>{@link #HorizontalListView_android_fadingEdgeLength android:fadingEdgeLength}</code>
	 * </td>
	 * <td></td>
	 * </tr>
	 * <tr>
	 * <td><code>{@link #HorizontalListView_android_requiresFadingEdge android:requiresFadingEdge}</code>
	 * </td>
	 * <td></td>
	 * </tr>
	 * <tr>
	 * <td><code>{@link #HorizontalListView_dividerWidth dividerWidth}</code>
	 * </td>
	 * <td></td>
	 * </tr>
	 * </table>
	 * 
	 * @see #HorizontalListView_android_divider
	 * @see #HorizontalListView_android_fadingEdgeLength
	 * @see #HorizontalListView_android_requiresFadingEdge
	 * @see #HorizontalListView_dividerWidth
	 */
	public static final int[] HorizontalListView = { android.R.attr.fadingEdgeLength, android.R.attr.divider,
			android.R.attr.requiresFadingEdge, R.attr.dividerWidth };
	/**
	 * <p>
	 * This symbol is the offset where the android:divider attribute's value
	 * can be found in the {@link #HorizontalListView} array.
	 */
	public static final int HorizontalListView_android_divider = 1;
	/**
	 * <p>
	 * This symbol is the offset where the android:fadingEdgeLength
	 * attribute's value can be found in the {@link #HorizontalListView} array.
	 */
	public static final int HorizontalListView_android_fadingEdgeLength = 0;
	/**
	 * <p>
	 * This symbol is the offset where the android:requiresFadingEdge
	 * attribute's value can be found in the {@link #HorizontalListView} array.
	 */
	public static final int HorizontalListView_android_requiresFadingEdge = 2;
	/**
	 * <p>
	 * This symbol is the offset where the dividerWidth attribute's value
	 * can be found in the {@link #HorizontalListView} array.
	 */
	public static final int HorizontalListView_dividerWidth = 3;
	/**
	 * Attributes that can be used with a indicatorwidget. <br>
	 * Includes the following attributes:
	 * <table>
	 * <colgroup align="left" />
	 * <colgroup align="left" />
	 * <tr>
	 * <th>Attribute</th>
	 * <th>Description</th>
	 * </tr>
	 * <tr>
	 * <td><code>{@link #indicatorwidget_tabNum tabNum}</code>
	 * </td>
	 * <td></td>
	 * </tr>
	 * <tr>
	 * <td><code>{@link #indicatorwidget_widthPercentage widthPercentage}</code>
	 * </td>
	 * <td></td>
	 * </tr>
	 * </table>
	 * 
	 * @see #indicatorwidget_tabNum
	 * @see #indicatorwidget_widthPercentage
	 */
	public static final int[] indicatorwidget = { R.attr.tabNum, R.attr.widthPercentage };
	/**
	 * <p>
	 * This symbol is the offset where the tabNum attribute's value can be
	 * found in the {@link #indicatorwidget} array.
	 */
	public static final int indicatorwidget_tabNum = 0;
	/**
	 * <p>
	 * This symbol is the offset where the widthPercentage attribute's
	 * value can be found in the {@link #indicatorwidget} array.
	 */
	public static final int indicatorwidget_widthPercentage = 1;
}
