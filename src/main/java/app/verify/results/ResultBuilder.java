/*
 * Turns decoded document fields (BarcodeViewModel items) into the FormItem list for the result
 * screen. The three add methods each put an item's value into a caller-owned map; before that, an
 * item with a non-empty error code and an empty value gets the placeholder "n/a" or "Denied".
 * keyOf chooses the map key, and addDefault routes items through addLabeled. buildResultItems then
 * reads those maps and an address map to build name, personal, labeled and address entries,
 * assigns ordering priorities by title and sorts. All shared state is held in static fields, so
 * every caller sees the same values.
 */
package app.verify.results;

import android.content.Context;

import com.dramevik.idverify.android.R;

import app.ui.dialog.AgeIndicator;
import app.form.item.BarcodeViewModel;
import app.form.item.DetailedFormItem;
import app.form.item.FirstGroupItem;
import app.form.item.FormItem;
import app.form.item.SecondGroupItem;

import dramevik.verify.sdk.common.model.api.DLDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import java.util.Collections;

/**
 * Every member is static, so each verification run shares fullName, parsedResult and
 * hasAgeOverField with every other run until they are written again.
 */
public final class ResultBuilder {
   public static DLDataModel dataModel;
   /**
    * Read only by addDefault; when true, that method adds nothing.
    */
   public static boolean skipItems;
   /**
    * Overwritten by each call to buildResultItems from the given and family name entries.
    */
   public static String fullName = "";
   /**
    * Set only by addAgeOverItem, and only when the item's value is TRUE or FALSE, so an earlier
    * result stays in place otherwise.
    */
   public static AgeIndicator parsedResult;
   public static String lastValue = "";
   public static boolean hasDeniedItem;
   public static boolean isFlagged;
   public static boolean isCompactMode;
   public static BarcodeViewModel lastItem;
   /**
    * Set to true by keyOf when it meets an age_over_ identifier; nothing in this class sets it
    * back to false.
    */
   public static boolean hasAgeOverField;

   /**
    * Returns the same map it was given. When the item gets a placeholder, that value is also
    * written into the item itself.
    */
   public static final HashMap<String, String> addToMap(String identifier, HashMap<String, String> firstItem, BarcodeViewModel item) {
      item.toString();
      boolean hasError = true;
      // getErrorCode() must not return null, since length() is called on it without a check.
      if (item.getErrorCode().length() == 0) {
         hasError = false;
      }

      // Items that came back with an error code and no value get a placeholder
      if (hasError) {
         String value = item.getValue();
         boolean isEmpty;
         if (value != null && value.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (isEmpty) {
            String placeholder;
            // Codes "402", "403" and "405" give "n/a"; any other non-empty code, for example
            // "401", gives "Denied".
            if (!"402".equals(item.getErrorCode()) && !"405".equals(item.getErrorCode()) && !"403".equals(item.getErrorCode())) {
               placeholder = "Denied";
            } else {
               placeholder = "n/a";
            }

            item.setValue(placeholder);
         }
      }

      // If the error code is empty and the value is null, the stored string is "null", because
      // String.valueOf is used.
      firstItem.put(identifier, String.valueOf(item.getValue()));
      return firstItem;
   }

   /**
    * Maps every identifier that begins with "age_over_" to one shared key, so "age_over_18" and
    * "age_over_21" both become "age_over_NN". Any other identifier is returned unchanged.
    */
   public static final String keyOf(BarcodeViewModel item) {
      String identifier = String.valueOf(item.getIdentifier());
      String rawIdentifier = item.getIdentifier();
      // The prefix check is case-sensitive. A null identifier gives a null Boolean here and the
      // method returns the string "null".
      Boolean isAgeOver = rawIdentifier == null ? null : StringsKt.startsWith(rawIdentifier, "age_over_", false);
      if (Boolean.TRUE.equals(isAgeOver)) {
         hasAgeOverField = true;
         return "age_over_NN";
      }

      return identifier;
   }

   /**
    * Nothing is recorded in skipItems. issuerId must be set before fillThirdItem, because it
    * becomes that item's title. It falls back to the identifier when paramNameMap has no entry.
    */
   public static final void addDefault(BarcodeViewModel item, HashMap<String, String> paramNameMap, String identifier, HashMap<String, FormItem> thirdItemhashMap) {
      // When skipItems is true, neither the item's issuer id nor the third-item map changes.
      if (!skipItems) {
         String paramName = paramNameMap.get(item.getIdentifier());
         if (paramName == null) {
            paramName = String.valueOf(item.getIdentifier());
         }

         item.setIssuerId(paramName);
         addLabeled(identifier, thirdItemhashMap, item);
      }

   }

   /**
    * Same placeholder rule as addToMap, but it fills the map that buildResultItems reads for age,
    * gender, height and eye color.
    */
   public static final HashMap<String, String> addToSecondMap(String identifier, HashMap<String, String> secondItem, BarcodeViewModel item) {
      item.toString();
      boolean hasError = true;
      if (item.getErrorCode().length() == 0) {
         hasError = false;
      }

      if (hasError) {
         String value = item.getValue();
         boolean isEmpty;
         if (value != null && value.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (isEmpty) {
            String placeholder;
            if (!"402".equals(item.getErrorCode()) && !"405".equals(item.getErrorCode()) && !"403".equals(item.getErrorCode())) {
               placeholder = "Denied";
            } else {
               placeholder = "n/a";
            }

            item.setValue(placeholder);
         }
      }

      secondItem.put(identifier, String.valueOf(item.getValue()));
      return secondItem;
   }

   /**
    * Appends to the given list and returns that same list, sorted. As a side effect it overwrites
    * fullName from the first-item map.
    */
   public static final List<FormItem> buildResultItems(Context context, HashMap<String, String> firstItem, HashMap<String, String> secondItem, HashMap<String, FormItem> thirdItemhashMap, HashMap<String, String> address, List<FormItem> list) {
      list.toString();
      // Only the given_name and family_name keys of the first map are read; any other keys in it
      // are ignored.
      ArrayList<FormItem> nameItems = new ArrayList<>();
      String givenName = firstItem.get("given_name");
      if (givenName != null) {
         nameItems.add(new FormItem(context.getString(R.string.txt_first_name), givenName, 0));
      }

      String familyName = firstItem.get("family_name");
      if (familyName != null) {
         nameItems.add(new FormItem(context.getString(R.string.txt_last_name), familyName, 0));
      }

      FirstGroupItem nameGroup = new FirstGroupItem(null, null, 0, nameItems, 7);
      // Given "Ann" and family "Lee" gives "Ann Lee"; only "Ann" gives "Ann"; neither gives "". A
      // placeholder such as "Denied" is used as a name part here.
      fullName = (givenName == null ? "" : givenName) + (givenName != null && familyName != null ? " " : "") + (familyName == null ? "" : familyName);
      nameGroup.toString();
      // The name group is added only when at least one of the two names was present.
      if (!nameGroup.listOfFirst.isEmpty()) {
         list.add(nameGroup);
      }

      ArrayList<FormItem> personalItems = new ArrayList<>();
      String age = secondItem.get("age_in_years");
      if (age != null) {
         personalItems.add(new FormItem(context.getString(R.string.txt_age), age, 1));
      }

      String gender = secondItem.get("gender");
      if (gender != null) {
         personalItems.add(new FormItem(context.getString(R.string.txt_gender_sex), gender, 1));
      }

      String height = secondItem.get("height");
      if (height != null) {
         personalItems.add(new FormItem(context.getString(R.string.txt_height), height, 1));
      }

      String eyeColor = secondItem.get("eye_color");
      if (eyeColor != null) {
         personalItems.add(new FormItem(context.getString(R.string.txt_eye_color), eyeColor, 1));
      }

      // The group is added whenever secondItem has any entry, even if none of the four keys read
      // above is present, in which case its list is empty.
      if (!secondItem.isEmpty()) {
         list.add(new SecondGroupItem(null, null, 0, personalItems, 7));
      }

      // HashMap iteration order is unspecified, so these items arrive in no set order; only the
      // sort below gives them a position.
      for (Map.Entry<String, FormItem> entry : thirdItemhashMap.entrySet()) {
         FormItem thirdItem = thirdItemhashMap.get(entry.getKey());
         if (thirdItem != null) {
            list.add(thirdItem);
         }
      }

      if (!address.isEmpty()) {
         StringBuilder addressText = new StringBuilder();
         boolean denied = false;

         // addressText is used only to test whether any address part is neither "Denied" nor
         // "n/a"; its text is never shown.
         for (Map.Entry<String, String> entry : address.entrySet()) {
            String key = entry.getKey();
            // An empty string counts as a real part here, because it is not one of the two
            // placeholders.
            if (!"Denied".equals(address.get(key)) && !"n/a".equals(address.get(key))) {
               addressText.append(",");
               addressText.append(address.get(key));
            } else if ("Denied".equals(address.get(key))) {
               denied = true;
            }
         }

         String title = context.getString(R.string.txt_resident_address);
         DetailedFormItem addressItem = new DetailedFormItem(title, "");
         if (addressText.length() == 0) {
            // When every part is a placeholder, one "Denied" wins. For example, city "Denied" with
            // state "n/a" shows "Denied", while all "n/a" shows "n/a".
            addressItem.setValue(denied ? "Denied" : "n/a");
         } else {
            // String.valueOf turns a missing key into "null", whose length is 4, so an absent part
            // still passes this test and its field is set to null.
            if (String.valueOf(address.get("resident_address")).length() > 0) {
               addressItem.middleText = address.get("resident_address");
            }

            if (String.valueOf(address.get("resident_city")).length() > 0) {
               addressItem.leadingText = address.get("resident_city");
            }

            if (String.valueOf(address.get("resident_state")).length() > 0) {
               addressItem.tailText = address.get("resident_state");
            }

            if (String.valueOf(address.get("resident_postal_code")).length() > 0) {
               addressItem.trailingText = address.get("resident_postal_code");
            }
         }

         addressItem.toString();
         list.add(addressItem);
      }

      // Rank items by their title so they can be sorted into display order
      if (isCompactMode) {
         // Compact mode ranks only state, gender, date of birth and expiry date, as 2 to 5.
         for (FormItem item : list) {
            String title = item.name;
            int order;
            if (context.getString(R.string.txt_state).equals(title)) {
               order = 2;
            } else if (context.getString(R.string.txt_gender_sex).equals(title)) {
               order = 3;
            } else if (context.getString(R.string.txt_date_of_birth).equals(title)) {
               order = 4;
            } else {
               if (!context.getString(R.string.txt_expiry_date).equals(title)) {
                  // Titles not listed here keep the priority they already had.
                  continue;
               }
               order = 5;
            }
            item.priority = order;
         }
         // Sorting uses FormItem's own ordering on the same list instance that is returned.
         Collections.sort(list);
      } else {
         // Full mode ranks up to twenty known titles, from date of birth as 2 to given name in
         // national characters as 23; the value 10 is never given.
         for (FormItem item : list) {
            String title = item.name;
            int order;
            if (context.getString(R.string.txt_date_of_birth).equals(title)) {
               order = 2;
            } else if (context.getString(R.string.txt_issue_date).equals(title)) {
               order = 3;
            } else if (context.getString(R.string.txt_expiry_date).equals(title)) {
               order = 4;
            } else if (context.getString(R.string.txt_document_number).equals(title)) {
               order = 5;
            } else if (context.getString(R.string.txt_class).equals(title)) {
               order = 6;
            } else if (context.getString(R.string.txt_resident_address).equals(title)) {
               order = 7;
            } else if (context.getString(R.string.txt_country).equals(title)) {
               order = 8;
            } else if (context.getString(R.string.txt_birth_year).equals(title)) {
               order = 9;
            } else if (context.getString(R.string.txt_administrative_number).equals(title)) {
               order = 11;
            } else if (context.getString(R.string.txt_weight).equals(title)) {
               order = 12;
            } else if (context.getString(R.string.txt_hair_color).equals(title)) {
               order = 13;
            } else if (context.getString(R.string.txt_nationality).equals(title)) {
               order = 14;
            } else if (context.getString(R.string.txt_birth_place).equals(title)) {
               order = 15;
            } else if (context.getString(R.string.txt_issuing_authority).equals(title)) {
               order = 16;
            } else if (context.getString(R.string.txt_issuing_jurisdiction).equals(title)) {
               order = 17;
            } else if (context.getString(R.string.txt_portrait_time_stamp).equals(title)) {
               order = 18;
            } else if (context.getString(R.string.txt_next_updated_timestamp).equals(title)) {
               order = 19;
            } else if (context.getString(R.string.txt_validity_date).equals(title)) {
               order = 20;
            } else if (context.getString(R.string.txt_full_name_utf).equals(title)) {
               order = 21;
            } else if (context.getString(R.string.txt_family_name_national_character).equals(title)) {
               order = 22;
            } else {
               if (!context.getString(R.string.txt_given_name_national_character).equals(title)) {
                  continue;
               }
               order = 23;
            }
            item.priority = order;
         }
         Collections.sort(list);
      }

      return list;
   }

   /**
    * Same placeholder rule as addToMap, but it stores a FormItem whose title is the item's issuer
    * id, so addDefault has to set that id first.
    */
   public static final HashMap<String, FormItem> addLabeled(String identifier, HashMap<String, FormItem> thirdItemhashMap, BarcodeViewModel item) {
      item.toString();
      boolean hasError = true;
      if (item.getErrorCode().length() == 0) {
         hasError = false;
      }

      if (hasError) {
         String value = item.getValue();
         boolean isEmpty;
         if (value != null && value.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (isEmpty) {
            String placeholder;
            if (!"402".equals(item.getErrorCode()) && !"405".equals(item.getErrorCode()) && !"403".equals(item.getErrorCode())) {
               placeholder = "Denied";
            } else {
               placeholder = "n/a";
            }

            item.setValue(placeholder);
         }
      }

      // put replaces any earlier item under the same key. If keyOf supplies the key, the last
      // age_over_ item overwrites the earlier ones.
      thirdItemhashMap.put(identifier, new FormItem(item.getIssuerId(), String.valueOf(item.getValue()), 2));
      return thirdItemhashMap;
   }

   /**
    * Reads the age limit from the digits in the identifier and records whether the value says the
    * holder is over it.
    */
   public static final void addAgeOverItem(BarcodeViewModel item) {
      String identifier = item.getIdentifier();
      boolean hasDigit = false;
      if (identifier != null) {
         // This first pass only checks that a digit exists; an identifier with no digits, or a
         // null one, leaves parsedResult unchanged.
         for (char ch : identifier.toCharArray()) {
            if (Character.isDigit(ch)) {
               hasDigit = true;
               break;
            }
         }
      }

      if (hasDigit) {
         String source = item.getIdentifier();
         StringBuilder digits = new StringBuilder();
         if (source != null) {
            for (char ch : source.toCharArray()) {
               if (Character.isDigit(ch)) {
                  digits.append(ch);
               }
            }
         }

         // All digits are joined in order, so "age_over_21" gives "21", and an identifier such as
         // "a1b2" would give "12".
         String ageLimit = digits.toString();
         AgeIndicator indicator;
         if (StringsKt.equals(item.getValue(), "TRUE", true)) {
            indicator = new AgeIndicator(true, ageLimit);
         } else {
            // The value is matched to TRUE or FALSE ignoring case, so "true" counts. Any other
            // value, including null, returns without setting parsedResult.
            if (!StringsKt.equals(item.getValue(), "FALSE", true)) {
               return;
            }
            indicator = new AgeIndicator(false, ageLimit);
         }

         parsedResult = indicator;
      }

   }
}
