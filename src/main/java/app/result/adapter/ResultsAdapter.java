/*
 * Feeds a RecyclerView with result rows built from a list of FormItem entries, using three row
 * layouts chosen by each item's type: 0 shows up to two label/value pairs, 1 shows up to four, and
 * anything else, including a null item, shows one pair. getItemViewType picks the layout,
 * onCreateViewHolder inflates it, checks that every TextView exists and wraps it in the matching
 * holder, and onBindViewHolder writes the item's text into that holder. onCreateViewHolder also
 * stores the parent's Context in mContext, which every bind path needs for setStatusColor, so
 * binding relies on a holder having been created first. Each value text is colored by
 * setStatusColor.
 */
package app.result.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dramevik.idverify.android.R;

import java.util.ArrayList;
import java.util.List;

import app.faq.databinding.FirstItemBinding;
import app.faq.databinding.SecondItemBinding;
import app.faq.databinding.ThirdItemBinding;
import app.form.item.FirstGroupItem;
import app.form.item.FormItem;
import app.form.item.SecondGroupItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the binding from the most recent onCreateViewHolder call; it is overwritten on each
     * creation and read straight back through getView, so afterwards it does not refer to any
     * particular row.
     */
    public ViewBinding view;
    /**
     * Set from the parent view group in onCreateViewHolder; until then it is null, and each bind
     * path that reaches setStatusColor throws UninitializedPropertyAccessException.
     */
    public Context mContext;
    /**
     * Rows shown in list order; null entries are allowed and map to the third layout. getItemCount
     * reads the size directly, so RecyclerView only sees changes after the adapter is notified.
     */
    public List<FormItem> items = new ArrayList<>();

    /**
     * Label and value views for the first and second child of a type 0 group.
     */
    public static final class FirstItemViewHolder extends RecyclerView.ViewHolder {
        public TextView firstNameValue;
        public TextView firstName;
        public TextView lastNameValue;
        public TextView lastName;

        /**
         * Copies the views out of the binding; the Intrinsics checks throw NullPointerException
         * naming the binding or the field if any is null.
         */
        public FirstItemViewHolder(FirstItemBinding firstItemBinding) {
            super(firstItemBinding.rootView);
            Intrinsics.checkNotNullParameter(firstItemBinding, "item");
            TextView textView = firstItemBinding.textViewFirstNameValue;
            Intrinsics.checkNotNullExpressionValue(textView, "item.textViewFirstNameValue");
            this.firstNameValue = textView;
            TextView textView2 = firstItemBinding.textViewFirstName;
            Intrinsics.checkNotNullExpressionValue(textView2, "item.textViewFirstName");
            this.firstName = textView2;
            TextView textView3 = firstItemBinding.textViewLastNameValue;
            Intrinsics.checkNotNullExpressionValue(textView3, "item.textViewLastNameValue");
            this.lastNameValue = textView3;
            TextView textView4 = firstItemBinding.textViewLastName;
            Intrinsics.checkNotNullExpressionValue(textView4, "item.textViewLastName");
            this.lastName = textView4;
        }
    }

    /**
     * Label and value views for each of the first four children of a type 1 group.
     */
    public static final class SecondItemViewHolder extends RecyclerView.ViewHolder {
        public TextView ageValue;
        public TextView age;
        public TextView sexValue;
        public TextView sex;
        public TextView heightValue;
        public TextView height;
        public TextView eyeColorValue;
        public TextView eyeColor;

        public SecondItemViewHolder(SecondItemBinding secondItemBinding) {
            super(secondItemBinding.rootView);
            Intrinsics.checkNotNullParameter(secondItemBinding, "item");
            TextView textView = secondItemBinding.textViewAgeValue;
            Intrinsics.checkNotNullExpressionValue(textView, "item.textViewAgeValue");
            this.ageValue = textView;
            TextView textView2 = secondItemBinding.textViewAge;
            Intrinsics.checkNotNullExpressionValue(textView2, "item.textViewAge");
            this.age = textView2;
            TextView textView3 = secondItemBinding.textViewSexValue;
            Intrinsics.checkNotNullExpressionValue(textView3, "item.textViewSexValue");
            this.sexValue = textView3;
            TextView textView4 = secondItemBinding.textViewSex;
            Intrinsics.checkNotNullExpressionValue(textView4, "item.textViewSex");
            this.sex = textView4;
            TextView textView5 = secondItemBinding.textViewHeightValue;
            Intrinsics.checkNotNullExpressionValue(textView5, "item.textViewHeightValue");
            this.heightValue = textView5;
            TextView textView6 = secondItemBinding.textViewheight;
            Intrinsics.checkNotNullExpressionValue(textView6, "item.textViewheight");
            this.height = textView6;
            TextView textView7 = secondItemBinding.textViewEyeColorValue;
            Intrinsics.checkNotNullExpressionValue(textView7, "item.textViewEyeColorValue");
            this.eyeColorValue = textView7;
            // This binding field is stored as the fourth child's label, and onCreateViewHolder
            // fills it from R.id.textValueEyeColor.
            TextView textView8 = secondItemBinding.textValueEyeColor;
            Intrinsics.checkNotNullExpressionValue(textView8, "item.textValueEyeColor");
            this.eyeColor = textView8;
        }
    }

    /**
     * Name and value views of the single-pair layout used for type 2, unknown types and null
     * items.
     */
    public static final class ThirdItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName;
        public TextView itemValue;

        public ThirdItemViewHolder(ThirdItemBinding thirdItemBinding) {
            super(thirdItemBinding.rootView);
            Intrinsics.checkNotNullParameter(thirdItemBinding, "item");
            TextView textView = thirdItemBinding.textViewItem;
            Intrinsics.checkNotNullExpressionValue(textView, "item.textViewItem");
            this.itemName = textView;
            TextView textView2 = thirdItemBinding.textViewItemValue;
            Intrinsics.checkNotNullExpressionValue(textView2, "item.textViewItemValue");
            this.itemValue = textView2;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps 0 to view type 0 and 1 to 1; a null item, a null type or any other number, such as
        // 2 or 7, maps to 2. These numbers must stay in step with the branches in
        // onCreateViewHolder and onBindViewHolder, or holders get cast to the wrong class.
        FormItem formItem = this.items.get(position);
        Integer type = formItem != null ? formItem.type : null;
        return (type == null || type.intValue() != 0) ? (type == null || type.intValue() != 1) ? 2 : 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Integer type;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The branches below mirror getItemViewType, so the holder passed in was created for the
        // same view type and the casts to the holder classes match.
        FormItem formItem = this.items.get(position);
        String.valueOf(formItem == null ? null : Integer.valueOf(formItem.type));
        if (formItem == null) {
            type = null;
        } else {
            type = formItem.type;
        }
        if (type == null || type.intValue() != 0) {
            if (type == null || type.intValue() != 1) {
                // Type 2 and any other unknown type are filled here. A null item gets the
                // third layout but keeps whatever text the recycled holder last showed.
                if (formItem != null) {
                    ThirdItemViewHolder thirdItemViewHolder = (ThirdItemViewHolder) holder;
                    // The name goes through String.valueOf, so a null name shows as the text
                    // "null", while a null value shows as empty text.
                    thirdItemViewHolder.itemName.setText(String.valueOf(formItem.name));
                    thirdItemViewHolder.itemValue.setText(formItem.value);
                    String statusValue = formItem.value;
                    Context context = this.mContext;
                    if (context != null) {
                        setStatusColor(statusValue, context, thirdItemViewHolder.itemValue);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                    throw null;
                }
                return;
            }
            // Type is non-null and equal to 1 here, so the item is cast to SecondGroupItem; a type
            // 1 item of any other class throws ClassCastException.
            if (formItem.type == 1) {
                SecondItemViewHolder secondItemViewHolder = (SecondItemViewHolder) holder;
                SecondGroupItem secondGroupItem = (SecondGroupItem) formItem;
                secondGroupItem.toString();
                int index = 0;
                // The running index assigns children by position: the first four fill age, sex,
                // height and eye color in that order, and later children are ignored. With fewer
                // than four, the remaining pairs keep the text the recycled holder showed before;
                // for example, three children leave the eye color pair untouched.
                for (FormItem child : secondGroupItem.listOfSecond) {
                    index++;
                    if (index == 1) {
                        secondItemViewHolder.ageValue.setText(child.value);
                        secondItemViewHolder.age.setText(child.name);
                        String statusValue = child.value;
                        Context context = this.mContext;
                        if (context != null) {
                            // Each value is recolored when it is set, so a slot that gets a new
                            // value does not keep an error color left from a previous item.
                            setStatusColor(statusValue, context, secondItemViewHolder.ageValue);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }
                    } else if (index == 2) {
                        secondItemViewHolder.sexValue.setText(child.value);
                        secondItemViewHolder.sex.setText(child.name);
                        String statusValue = child.value;
                        Context context = this.mContext;
                        if (context != null) {
                            setStatusColor(statusValue, context, secondItemViewHolder.sexValue);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }
                    } else if (index == 3) {
                        secondItemViewHolder.heightValue.setText(child.value);
                        secondItemViewHolder.height.setText(child.name);
                        String statusValue = child.value;
                        Context context = this.mContext;
                        if (context != null) {
                            setStatusColor(statusValue, context, secondItemViewHolder.heightValue);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }
                    } else if (index == 4) {
                        secondItemViewHolder.eyeColorValue.setText(child.value);
                        secondItemViewHolder.eyeColor.setText(child.name);
                        String statusValue = child.value;
                        Context context = this.mContext;
                        if (context != null) {
                            setStatusColor(statusValue, context, secondItemViewHolder.eyeColorValue);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mContext");
                            throw null;
                        }
                    }
                }
            }
            return;
        }
        // Reached only when type is 0; the item must be a FirstGroupItem or the cast throws.
        if (formItem.type == 0) {
            FirstItemViewHolder firstItemViewHolder = (FirstItemViewHolder) holder;
            FirstGroupItem firstGroupItem = (FirstGroupItem) formItem;
            firstGroupItem.toString();
            int index = 0;
            // Same positional scheme as the type 1 branch, but only the first two children are
            // used, as first name and last name; any further child is skipped.
            for (FormItem child : firstGroupItem.listOfFirst) {
                index++;
                if (index == 1) {
                    firstItemViewHolder.firstNameValue.setText(child.value);
                    firstItemViewHolder.firstName.setText(child.name);
                    String statusValue = child.value;
                    Context context = this.mContext;
                    if (context != null) {
                        setStatusColor(statusValue, context, firstItemViewHolder.firstNameValue);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mContext");
                        throw null;
                    }
                } else if (index == 2) {
                    firstItemViewHolder.lastNameValue.setText(child.value);
                    firstItemViewHolder.lastName.setText(child.name);
                    String statusValue = child.value;
                    Context context = this.mContext;
                    if (context != null) {
                        setStatusColor(statusValue, context, firstItemViewHolder.lastNameValue);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mContext");
                        throw null;
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Replaced on each call; onBindViewHolder reads it to resolve colors in setStatusColor.
        this.mContext = context;
        if (viewType == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_first, viewGroup, false);
            // missingId is updated before each lookup, so when one fails it names that view. For
            // example, if textViewFirstName is found but textViewFirstNameValue is not, the
            // message ends with the resource name of textViewFirstNameValue, in the form
            // package:id/entry.
            int missingId = R.id.textViewFirstName;
            TextView textView = (TextView) inflate.findViewById(R.id.textViewFirstName);
            if (textView != null) {
                missingId = R.id.textViewFirstNameValue;
                TextView textView2 = (TextView) inflate.findViewById(R.id.textViewFirstNameValue);
                if (textView2 != null) {
                    missingId = R.id.textViewLastName;
                    TextView textView3 = (TextView) inflate.findViewById(R.id.textViewLastName);
                    if (textView3 != null) {
                        missingId = R.id.textViewLastNameValue;
                        TextView textView4 = (TextView) inflate.findViewById(R.id.textViewLastNameValue);
                        if (textView4 != null) {
                            // The root is cast to ConstraintLayout, so the layout's root element
                            // must be one or this throws ClassCastException.
                            FirstItemBinding firstItemBinding = new FirstItemBinding((ConstraintLayout) inflate, textView, textView2, textView3, textView4);
                            Intrinsics.checkNotNullExpressionValue(firstItemBinding, "inflate(LayoutInflater.f…nt.context),parent,false)");
                            // The binding passes through the shared view field and back out
                            // through getView before the holder is built.
                            setView(firstItemBinding);
                            return new FirstItemViewHolder((FirstItemBinding) getView());
                        }
                    }
                }
            }
            String resourceName = inflate.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else if (viewType != 1) {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_third_item_view, viewGroup, false);
            int missingId2 = R.id.textViewItem;
            TextView textView5 = (TextView) inflate2.findViewById(R.id.textViewItem);
            if (textView5 != null) {
                missingId2 = R.id.textViewItemValue;
                TextView textView6 = (TextView) inflate2.findViewById(R.id.textViewItemValue);
                if (textView6 != null) {
                    ThirdItemBinding thirdItemBinding = new ThirdItemBinding((ConstraintLayout) inflate2, textView5, textView6);
                    Intrinsics.checkNotNullExpressionValue(thirdItemBinding, "inflate(LayoutInflater.f…nt.context),parent,false)");
                    setView(thirdItemBinding);
                    return new ThirdItemViewHolder((ThirdItemBinding) getView());
                }
            }
            String resourceName2 = inflate2.getResources().getResourceName(missingId2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
        } else {
            View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_second_item, viewGroup, false);
            // The eight views are looked up in a fixed order starting with textValueEyeColor; the
            // first absent one stops the chain and is named in the exception.
            int missingId3 = R.id.textValueEyeColor;
            TextView textView7 = (TextView) inflate3.findViewById(R.id.textValueEyeColor);
            if (textView7 != null) {
                missingId3 = R.id.textViewAge;
                TextView textView8 = (TextView) inflate3.findViewById(R.id.textViewAge);
                if (textView8 != null) {
                    missingId3 = R.id.textViewAgeValue;
                    TextView textView9 = (TextView) inflate3.findViewById(R.id.textViewAgeValue);
                    if (textView9 != null) {
                        missingId3 = R.id.textViewEyeColorValue;
                        TextView textView10 = (TextView) inflate3.findViewById(R.id.textViewEyeColorValue);
                        if (textView10 != null) {
                            missingId3 = R.id.textViewHeightValue;
                            TextView textView11 = (TextView) inflate3.findViewById(R.id.textViewHeightValue);
                            if (textView11 != null) {
                                missingId3 = R.id.textViewSex;
                                TextView textView12 = (TextView) inflate3.findViewById(R.id.textViewSex);
                                if (textView12 != null) {
                                    missingId3 = R.id.textViewSexValue;
                                    TextView textView13 = (TextView) inflate3.findViewById(R.id.textViewSexValue);
                                    if (textView13 != null) {
                                        missingId3 = R.id.textViewheight;
                                        TextView textView14 = (TextView) inflate3.findViewById(R.id.textViewheight);
                                        if (textView14 != null) {
                                            // Arguments follow the lookup order above;
                                            // SecondItemViewHolder reads them back from the
                                            // binding by field name.
                                            SecondItemBinding secondItemBinding = new SecondItemBinding((ConstraintLayout) inflate3, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14);
                                            Intrinsics.checkNotNullExpressionValue(secondItemBinding, "inflate(LayoutInflater.f…nt.context),parent,false)");
                                            setView(secondItemBinding);
                                            return new SecondItemViewHolder((SecondItemBinding) getView());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String resourceName3 = inflate3.getResources().getResourceName(missingId3);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
    }

    /**
     * Returns the last binding passed to setView, or throws UninitializedPropertyAccessException
     * if no holder has been created yet.
     */
    public final ViewBinding getView() {
        ViewBinding viewBinding = this.view;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        return viewBinding;
    }

    // denied or missing values are shown in the error color
    public final void setStatusColor(String statusValue, Context context, TextView textView) {
        // The comparison ignores case, so "DENIED" or "N/A" also gets colorError, while any other
        // text, such as "Approved", gets colorBlack. A null value matches neither string and gets
        // colorBlack.
        textView.setTextColor(ContextCompat.getColor(context,
                !StringsKt.equals(statusValue, "Denied", true) && !StringsKt.equals(statusValue, "n/a", true) ? R.color.colorBlack : R.color.colorError));
    }

    /**
     * Stores the binding for getView; Intrinsics rejects null with NullPointerException.
     */
    public final void setView(ViewBinding viewBinding) {
        Intrinsics.checkNotNullParameter(viewBinding, "<set-?>");
        this.view = viewBinding;
    }
}
