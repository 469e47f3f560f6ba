/*
 * Drives a vertically expanding list of quick-reference headings, where each heading opens to show
 * child rows made of text and an optional image. The base collapsible adapter calls the create
 * methods to inflate a heading row or a child row, and then calls the bind methods to fill them. A
 * heading gets its title and an up or down arrow from its expanded flag, and a child gets its
 * details text and drawable from the heading's list at the given position. Several headings may be
 * open at once.
 */
package tortera.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dramevik.idverify.android.R;

import java.util.ArrayList;
import java.util.List;

import app.faq.adapter.CollapsibleAdapter;
import app.faq.databinding.FaqQuestionRowBinding;
import app.faq.databinding.IconTextBinding;
import app.ui.childmodel.ChildModel;
import app.ui.childmodel.HeadingModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every callback casts its generic arguments to HeadingModel, ChildModel and the two holder
 * classes below, so any other item or holder type fails with a ClassCastException.
 */
public final class QuickReferenceAdapter extends CollapsibleAdapter {
    /**
     * Hands the heading list to the base adapter with vertical expansion.
     */
    public QuickReferenceAdapter(ArrayList<HeadingModel> arrayList) {
        super(arrayList, CollapsibleAdapter.ExpandDirection.VERTICAL);
        Intrinsics.checkNotNullParameter(arrayList, "quickReferenceItems");
    }

    @Override
    public boolean isMultipleExpandAllowed() {
        return true;
    }

    @Override
    public void onBindChildViewHolder(CollapsibleAdapter.ChildViewHolder childViewHolder, Object obj, CollapsibleAdapter.ExpandableItem expandableItem, int i) {
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) childViewHolder;
        ChildModel childModel = (ChildModel) obj;
        HeadingModel headingModel = (HeadingModel) expandableItem;
        Intrinsics.checkNotNullParameter(answerViewHolder, "childViewHolder");
        Intrinsics.checkNotNullParameter(childModel, "expandedType");
        Intrinsics.checkNotNullParameter(headingModel, "expandableType");
        List list = headingModel.list;
        answerViewHolder.answerText.setText(((ChildModel) list.get(i)).details);
        Drawable drawable = ((ChildModel) list.get(i)).drawable;
        // When the child has no drawable, any pending load is cancelled and the image view is cleared.
        if (drawable != null) {
            ImageView imageView = answerViewHolder.answerImage;
            Intrinsics.checkNotNullParameter(imageView, "<this>");
            Intrinsics.checkNotNullParameter(drawable, "drawable");
            // Loads the drawable into the image view through Glide. load(Drawable) skips the disk
            // cache, and the request follows the lifecycle of the view's fragment or activity.
            Glide.with(imageView).load(drawable).into(imageView);
        } else {
            ImageView imageView = answerViewHolder.answerImage;
            // Cancelling first matters because holders are recycled: a load started for an earlier
            // child could finish later and put its image into this row.
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public CollapsibleAdapter.ParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new QuestionViewHolder(FaqQuestionRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public CollapsibleAdapter.ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "child");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_child_quick_reference, viewGroup, false);
        // This guideline ID comes from the Material library's R class and not the app's, so the
        // lookup only succeeds if the layout uses that ID.
        int i2 = com.google.android.material.R.id.guideline;
        Guideline guideline = (Guideline) inflate.findViewById(com.google.android.material.R.id.guideline);
        if (guideline != null) {
            i2 = R.id.imageGuide;
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imageGuide);
            if (imageView != null) {
                i2 = R.id.tvChildQRG;
                TextView textView = (TextView) inflate.findViewById(R.id.tvChildQRG);
                if (textView != null) {
                    // Assumes the layout's top-level view is a ConstraintLayout; any other root
                    // type throws here.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    IconTextBinding iconTextBinding = new IconTextBinding(constraintLayout, guideline, imageView, textView);
                    Intrinsics.checkNotNullExpressionValue(iconTextBinding, "inflate(LayoutInflater.f…ild.context),child,false)");
                    return new AnswerViewHolder(iconTextBinding);
                }
            }
        }
        // Reached only when a lookup returned null, and i2 names that view; for example, a missing
        // text view leaves i2 at R.id.tvChildQRG and the message shows its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    @Override
    public void onParentViewHolderBound(CollapsibleAdapter.ParentViewHolder parentViewHolder, CollapsibleAdapter.ExpandableItem expandableItem) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) parentViewHolder;
        HeadingModel headingModel = (HeadingModel) expandableItem;
        Intrinsics.checkNotNullParameter(questionViewHolder, "expandableViewHolder");
        Intrinsics.checkNotNullParameter(headingModel, "expandableType");
    }

    @Override
    public void onChildViewHolderAssigned(CollapsibleAdapter.ParentViewHolder parentViewHolder, CollapsibleAdapter.ChildViewHolder childViewHolder, Object obj, CollapsibleAdapter.ExpandableItem expandableItem) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) parentViewHolder;
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) childViewHolder;
        ChildModel childModel = (ChildModel) obj;
        HeadingModel headingModel = (HeadingModel) expandableItem;
        Intrinsics.checkNotNullParameter(questionViewHolder, "expandableViewHolder");
        Intrinsics.checkNotNullParameter(answerViewHolder, "expandedViewHolder");
        Intrinsics.checkNotNullParameter(childModel, "expandedType");
        Intrinsics.checkNotNullParameter(headingModel, "expandableType");
    }

    @Override
    public void onBindParentViewHolder(CollapsibleAdapter.ParentViewHolder parentViewHolder, CollapsibleAdapter.ExpandableItem expandableItem, int i) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) parentViewHolder;
        HeadingModel headingModel = (HeadingModel) expandableItem;
        Intrinsics.checkNotNullParameter(questionViewHolder, "parentViewHolder");
        Intrinsics.checkNotNullParameter(headingModel, "expandableType");
        String str = headingModel.heading;
        // Hides txtQus, which detailsText holds, so the heading title in txtQusDetails is the only
        // visible text.
        questionViewHolder.detailsText.setVisibility(View.GONE);
        questionViewHolder.questionText.setText(str);
        if (headingModel.isExpanded) {
            questionViewHolder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(questionViewHolder.itemView.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp));
        } else {
            questionViewHolder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(questionViewHolder.itemView.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
        }
    }

    /**
     * Keeps direct references to the child row's text and image so that each bind avoids view
     * lookups.
     */
    public static final class AnswerViewHolder extends CollapsibleAdapter.ChildViewHolder {
        public final ImageView answerImage;
        public final TextView answerText;

        public AnswerViewHolder(IconTextBinding iconTextBinding) {
            super(iconTextBinding.root);
            Intrinsics.checkNotNullParameter(iconTextBinding, "v");
            TextView textView = iconTextBinding.tvChildQRG;
            Intrinsics.checkNotNullExpressionValue(textView, "v.tvChildQRG");
            this.answerText = textView;
            ImageView imageView = iconTextBinding.imageGuide;
            Intrinsics.checkNotNullExpressionValue(imageView, "v.imageGuide");
            this.answerImage = imageView;
        }
    }

    /**
     * Caches the heading row's two text views and its arrow icon, taken from the binding.
     */
    public static final class QuestionViewHolder extends CollapsibleAdapter.ParentViewHolder {
        public final ImageView arrowIcon;
        public final TextView detailsText;
        public final TextView questionText;

        public QuestionViewHolder(FaqQuestionRowBinding faqQuestionRowBinding) {
            super(faqQuestionRowBinding.root);
            Intrinsics.checkNotNullParameter(faqQuestionRowBinding, "v");
            ConstraintLayout constraintLayout = faqQuestionRowBinding.root;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "v.root");
            // questionText is wired to txtQusDetails and detailsText to txtQus;
            // onBindParentViewHolder depends on this pairing to show the title and hide the other
            // view.
            TextView textView = faqQuestionRowBinding.txtQusDetails;
            Intrinsics.checkNotNullExpressionValue(textView, "v.txtQusDetails");
            this.questionText = textView;
            TextView textView2 = faqQuestionRowBinding.txtQus;
            Intrinsics.checkNotNullExpressionValue(textView2, "v.txtQus");
            this.detailsText = textView2;
            ImageView imageView = faqQuestionRowBinding.imgQuestionArrow;
            Intrinsics.checkNotNullExpressionValue(imageView, "v.imgQuestionArrow");
            this.arrowIcon = imageView;
        }
    }
}
