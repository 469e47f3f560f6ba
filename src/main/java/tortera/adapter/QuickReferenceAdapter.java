package tortera.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.util.Util;
import com.dramevik.idverify.android.R;

import java.util.ArrayList;
import java.util.List;

import app.faq.adapter.CollapsibleAdapter;
import app.faq.databinding.FaqQuestionRowBinding;
import app.faq.databinding.IconTextBinding;
import app.ui.childmodel.ChildModel;
import app.ui.childmodel.HeadingModel;

import app.util.UiUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Quick-reference list where each HeadingModel is a parent row and the entries in its list are
 * child rows.
 */
public final class QuickReferenceAdapter extends CollapsibleAdapter {
    public QuickReferenceAdapter(ArrayList<HeadingModel> arrayList) {
        super(arrayList, CollapsibleAdapter.ExpandDirection.VERTICAL);
        // The argument check follows super() because Java requires the super call first, so the
        // list has already been handed on when it runs.
        Intrinsics.e(arrayList, "quickReferenceItems");
    }

    /**
     * Several headings may be open at the same time.
     */
    @Override
    public boolean isMultipleExpandAllowed() {
        return true;
    }

    @Override
    public void onBindChildViewHolder(CollapsibleAdapter.ChildViewHolder childViewHolder, Object obj, CollapsibleAdapter.ExpandableItem expandableItem, int i) {
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) childViewHolder;
        ChildModel childModel = (ChildModel) obj;
        HeadingModel headingModel = (HeadingModel) expandableItem;
        Intrinsics.e(answerViewHolder, "childViewHolder");
        Intrinsics.e(childModel, "expandedType");
        Intrinsics.e(headingModel, "expandableType");
        List list = headingModel.list;
        // Text and drawable are read from the heading's list at position i, so i must be a valid
        // index into that list.
        answerViewHolder.answerText.setText(((ChildModel) list.get(i)).details);
        Drawable drawable = ((ChildModel) list.get(i)).drawable;
        // When the child has no drawable, the image view is neither loaded nor cleared.
        if (drawable != null) {
            ImageView imageView = answerViewHolder.answerImage;
            Intrinsics.e(imageView, "<this>");
            Intrinsics.e(drawable, "drawable");
            // Loads the drawable into the image view through Glide
            Context context = imageView.getContext();
            // A context is required before any request can start. A view without one fails here
            // with this message.
            UiUtils.checkNotNull(context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManagerRetriever retriever = Glide.b(context).f0;
            // throw null raises a NullPointerException, so a missing retriever stops the load
            // here. The later throw null checks behave the same way.
            if (retriever == null) {
                throw null;
            }
            RequestManager requestManager;
            // The request manager depends on where the view lives. It uses the fragment hosting it
            // if one is found, otherwise its activity, otherwise the application context when the
            // view's context yields no activity.
            if (!Util.j()) {
                UiUtils.checkNotNull(imageView, "Argument must not be null");
                UiUtils.checkNotNull(imageView.getContext(), "Unable to obtain a request manager for a view without a Context");
                Activity activity = RequestManagerRetriever.a(imageView.getContext());
                if (activity == null) {
                    requestManager = retriever.f(imageView.getContext().getApplicationContext());
                } else if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // The map is cleared before it is filled and again after the walk. The lookup
                    // then sees only this call's entries and keeps none afterwards.
                    retriever.f.clear();
                    RequestManagerRetriever.c(fragmentActivity.getSupportFragmentManager().getFragments(), retriever.f);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // Walk up from the view to find the fragment hosting it
                    for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                        fragment = retriever.f.get(current);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.f.clear();
                    if (fragment != null) {
                        // A hosting fragment that has no context fails here instead of falling
                        // back to the activity.
                        UiUtils.checkNotNull(fragment.getContext(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (Util.j()) {
                            requestManager = retriever.f(fragment.getContext().getApplicationContext());
                        } else {
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            requestManager = retriever.k(fragment.getContext(), childFragmentManager, fragment, fragment.isVisible());
                        }
                    } else {
                        // No fragment hosts the view, so the activity is used.
                        requestManager = retriever.g(fragmentActivity);
                    }
                } else {
                    // Same search as above, but for activities that are not FragmentActivity,
                    // using the platform fragment API and its separate map.
                    retriever.g.clear();
                    retriever.b(activity.getFragmentManager(), retriever.g);
                    View content = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    // Walk up from the view to find the fragment hosting it
                    for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                        fragment = retriever.g.get(current);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.g.clear();
                    if (fragment == null) {
                        requestManager = retriever.e(activity);
                    } else {
                        // A platform fragment that is not attached to an activity is rejected
                        // before a manager is requested.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!Util.j()) {
                            android.app.FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            requestManager = retriever.d(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            requestManager = retriever.f(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                requestManager = retriever.f(imageView.getContext().getApplicationContext());
            }
            if (requestManager == null) {
                throw null;
            }
            RequestBuilder requestBuilder = new RequestBuilder(requestManager.a, requestManager, Drawable.class, requestManager.b);
            requestBuilder.F0 = drawable;
            requestBuilder.I0 = true;
            RequestBuilder cachedBuilder = requestBuilder.b(RequestOptions.t(DiskCacheStrategy.a_5));
            if (cachedBuilder == null) {
                throw null;
            }
            Util.a();
            UiUtils.checkNotNull(imageView, "Argument must not be null");
            // Pick the request options matching the view's scale type
            BaseRequestOptions options = cachedBuilder;
            // If any of these conditions fails, options stays the builder itself and no scale-type
            // transform is added.
            if (!BaseRequestOptions.g(cachedBuilder.a_5, 2048) && cachedBuilder.n0 && imageView.getScaleType() != null) {
                // Scale types not listed in these cases fall to default and leave options
                // unchanged.
                switch (k2.b.a.i$a.$SwitchMap$android$widget$ImageView$ScaleType[imageView.getScaleType().ordinal()]) {
                    case 1:
                        options = cachedBuilder.c_4().i(DownsampleStrategy.c, new k2.b.a.n.w.c.i());
                        break;
                    case 2:
                    case 6:
                        options = cachedBuilder.c_4().i(DownsampleStrategy.b, new k2.b.a.n.w.c.j());
                        options.y0 = true;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        options = cachedBuilder.c_4().i(DownsampleStrategy.a, new k2.b.a.n.w.c.q());
                        options.y0 = true;
                        break;
                    default:
                        break;
                }
            }
            k2.b.a.d glideContext = cachedBuilder.D0;
            Class transcodeClass = cachedBuilder.C0;
            if (glideContext.c == null) {
                throw null;
            }
            k2.b.a.r.h.e target;
            // A Bitmap transcode class gets a bitmap target and any Drawable subtype gets a
            // drawable target. Any other class throws.
            if (Bitmap.class.equals(transcodeClass)) {
                target = new BitmapImageViewTarget(imageView);
            } else {
                if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                    throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                            + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                target = new DrawableImageViewTarget(imageView);
            }
            // Starts the load into the chosen target with the scale-type options picked above.
            cachedBuilder.w(target, null, options, k2.b.a.t.e.a);
        }
    }

    @Override
    public CollapsibleAdapter.ParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.e(viewGroup, "parent");
        return new QuestionViewHolder(FaqQuestionRowBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public CollapsibleAdapter.ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.e(viewGroup, "child");
        // The views are looked up in order. i2 always holds the ID currently being checked, so the
        // exception names the first missing view.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_child_quick_reference, viewGroup, false);
        int i2 = com.google.android.material.R.id.guideline;
        Guideline guideline = (Guideline) inflate.findViewById(com.google.android.material.R.id.guideline);
        if (guideline != null) {
            i2 = R.id.imageGuide;
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imageGuide);
            if (imageView != null) {
                i2 = R.id.tvChildQRG;
                TextView textView = (TextView) inflate.findViewById(R.id.tvChildQRG);
                if (textView != null) {
                    // The layout root must be a ConstraintLayout; any other root type throws
                    // ClassCastException here.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    IconTextBinding iconTextBinding = new IconTextBinding(constraintLayout, guideline, imageView, textView);
                    Intrinsics.d(iconTextBinding, "inflate(LayoutInflater.f…ild.context),child,false)");
                    return new AnswerViewHolder(iconTextBinding);
                }
            }
        }
        // Reached only when the guideline, image or text view is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    @Override
    public void onParentViewHolderBound(CollapsibleAdapter.ParentViewHolder parentViewHolder, CollapsibleAdapter.ExpandableItem expandableItem) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) parentViewHolder;
        HeadingModel headingModel = (HeadingModel) expandableItem;
        Intrinsics.e(questionViewHolder, "expandableViewHolder");
        Intrinsics.e(headingModel, "expandableType");
    }

    @Override
    public void onChildViewHolderAssigned(CollapsibleAdapter.ParentViewHolder parentViewHolder, CollapsibleAdapter.ChildViewHolder childViewHolder, Object obj, CollapsibleAdapter.ExpandableItem expandableItem) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) parentViewHolder;
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) childViewHolder;
        ChildModel childModel = (ChildModel) obj;
        HeadingModel headingModel = (HeadingModel) expandableItem;
        Intrinsics.e(questionViewHolder, "expandableViewHolder");
        Intrinsics.e(answerViewHolder, "expandedViewHolder");
        Intrinsics.e(childModel, "expandedType");
        Intrinsics.e(headingModel, "expandableType");
    }

    @Override
    public void onBindParentViewHolder(CollapsibleAdapter.ParentViewHolder parentViewHolder, CollapsibleAdapter.ExpandableItem expandableItem, int i) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) parentViewHolder;
        HeadingModel headingModel = (HeadingModel) expandableItem;
        Intrinsics.e(questionViewHolder, "parentViewHolder");
        Intrinsics.e(headingModel, "expandableType");
        String str = headingModel.heading;
        // 8 is View.GONE. The details text is always hidden in this list.
        questionViewHolder.detailsText.setVisibility(8);
        questionViewHolder.questionText.setText(str);
        // The arrow is set on every bind, up when expanded and down when collapsed, so a recycled
        // row never keeps the previous heading's arrow.
        if (headingModel.expanded) {
            questionViewHolder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(questionViewHolder.itemView.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp));
        } else {
            questionViewHolder.arrowIcon.setImageDrawable(ContextCompat.getDrawable(questionViewHolder.itemView.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
        }
    }

    /**
     * Holds the text and image views of one child row.
     */
    public static final class AnswerViewHolder extends CollapsibleAdapter.ChildViewHolder {
        public final ImageView answerImage;
        public final TextView answerText;

        public AnswerViewHolder(IconTextBinding iconTextBinding) {
            super(iconTextBinding.root);
            Intrinsics.e(iconTextBinding, "v");
            TextView textView = iconTextBinding.tvChildQRG;
            Intrinsics.d(textView, "v.tvChildQRG");
            this.answerText = textView;
            ImageView imageView = iconTextBinding.imageGuide;
            Intrinsics.d(imageView, "v.imageGuide");
            this.answerImage = imageView;
        }
    }

    /**
     * Holds the text views and arrow icon of one heading row.
     */
    public static final class QuestionViewHolder extends CollapsibleAdapter.ParentViewHolder {
        public final ImageView arrowIcon;
        public final TextView detailsText;
        public final TextView questionText;

        public QuestionViewHolder(FaqQuestionRowBinding faqQuestionRowBinding) {
            super(faqQuestionRowBinding.root);
            Intrinsics.e(faqQuestionRowBinding, "v");
            ConstraintLayout constraintLayout = faqQuestionRowBinding.root;
            Intrinsics.d(constraintLayout, "v.root");
            TextView textView = faqQuestionRowBinding.txtQusDetails;
            Intrinsics.d(textView, "v.txtQusDetails");
            this.questionText = textView;
            TextView textView2 = faqQuestionRowBinding.txtQus;
            Intrinsics.d(textView2, "v.txtQus");
            this.detailsText = textView2;
            ImageView imageView = faqQuestionRowBinding.imgQuestionArrow;
            Intrinsics.d(imageView, "v.imgQuestionArrow");
            this.arrowIcon = imageView;
        }
    }
}
