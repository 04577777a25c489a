/*
 * Static registry of tip models and the named sets they belong to. The static initializer creates
 * each tip once in modelMap. It then builds four lists from those shared instances and registers
 * them in tipsMap under the set aliases. getListByAlias returns the live list for an alias and
 * falls back to allToShow for unknown aliases or null.
 */
package io.evsavan.videos.presentation.features.bottomfragments.tips;

import io.evsavan.videos.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipsContent {

  /**
   * Private, so code outside this class can reach the all set only by passing the literal string
   * to getListByAlias.
   */
  private static final String TIPS_SET_ALL = "all";

  public static final String TIPS_SET_ARCHIVE = "archive";
  public static final String TIPS_SET_INTRO = "intro";

  public static final String TIPS_SET_ALL_TO_SHOW = "allToShow";

  /**
   * Keyed by the same string as each model's alias; the set lists reuse these instances, so a
   * change made through a setter shows in every set that holds the model.
   */
  private static final Map<String, TipsModel> modelMap = new HashMap<>();

  private static List<TipsModel> archive = new ArrayList<>();
  private static List<TipsModel> intro = new ArrayList<>();
  private static List<TipsModel> all = new ArrayList<>();
  private static List<TipsModel> allToShow = new ArrayList<>();

  private static Map<String, List<TipsModel>> tipsMap = new HashMap<>();

  static {
    // TipsModel takes the detail string resource before the title, so the fourth argument here is
    // the body text and the fifth is the title.
    modelMap.put(
        "additional_device",
        new TipsModel(
            "additional_device",
            R.drawable.one_more_device,
            "https://static.tipsmedia.example/tips/android/v1/one_more_device.webp",
            R.string.tips_item_one_more_device,
            R.string.tips_item_one_more_device_title));

    modelMap.put(
        "timeline",
        new TipsModel(
            "timeline",
            R.drawable.timeline,
            "https://static.tipsmedia.example/tips/android/v1/timeline.webp",
            R.string.tips_item_timeline,
            R.string.empty_string));

    modelMap.put(
        "export",
        new TipsModel(
            "export",
            R.drawable.downloading,
            "https://static.tipsmedia.example/tips/android/v1/downloading.webp",
            R.string.tips_item_downloading,
            R.string.empty_string));

    // This and the following tips pass an empty video URI, so the adapter shows only their
    // placeholder drawable and never starts playback for them.
    modelMap.put(
        "computer",
        new TipsModel(
            "computer",
            R.drawable.tip_computer_placeholder,
            "",
            R.string.tips_item_open_computer,
            R.string.tips_item_open_computer_title));

    modelMap.put(
        "intro_old_phone",
        new TipsModel(
            "intro_old_phone",
            R.drawable.two_phone,
            "",
            R.string.tips_item_intro_old_phone_title,
            R.string.empty_string));

    modelMap.put(
        "first_phone",
        new TipsModel(
            "first_phone",
            R.drawable.one_more_device,
            "",
            R.string.tips_item_first_phone_title,
            R.string.empty_string));

    modelMap.put(
        "second_phone",
        new TipsModel(
            "second_phone",
            R.drawable.camera_tip01,
            "",
            R.string.tips_item_second_phone_title,
            R.string.empty_string));

    // Follows HashMap iteration order, not insertion order, so the all list has no defined page
    // order.
    all.addAll(modelMap.values());

    // List order is page order in the pager: index 0 is the first page shown.
    intro.add(modelMap.get("intro_old_phone"));
    intro.add(modelMap.get("first_phone"));
    intro.add(modelMap.get("second_phone"));

    archive.add(modelMap.get("timeline"));
    archive.add(modelMap.get("export"));

    allToShow.add(modelMap.get("additional_device"));
    allToShow.add(modelMap.get("timeline"));
    allToShow.add(modelMap.get("export"));
    allToShow.add(modelMap.get("computer"));

    tipsMap.put(TIPS_SET_ALL, all);
    tipsMap.put(TIPS_SET_ARCHIVE, archive);
    tipsMap.put(TIPS_SET_INTRO, intro);
    tipsMap.put(TIPS_SET_ALL_TO_SHOW, allToShow);
  }

  /**
   * Returns the shared mutable list itself rather than a copy, so any change a caller makes
   * affects every later lookup of that set.
   */
  public static List<TipsModel> getListByAlias(String listName) {
    if (tipsMap.containsKey(listName)) {
      return tipsMap.get(listName);
    }
    return allToShow;
  }
}
