/*
 * Shows one popup banner as an image page. newInstance stores the banner data in the arguments,
 * onCreate reads it back into mData, and onViewCreated loads the image with Glide and wires the
 * image and close-button listeners. An empty image URL is reported as a failure instead. Every
 * resume sends the data's tracking URLs after the base class has tracked the show.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.didi.sdk.tools.utils.StringUtil
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.api.AdTrackHelper
import com.peltelin.driver.util.PageNameTracker

class ImageFragment : PopupBannerItemFragment() {

    companion object {
        /**
         * The data must be Serializable for putSerializable; passing it through arguments lets it
         * be read again when the fragment is recreated.
         */
        fun newInstance(data: PopupBannerItem.Data): ImageFragment {
            val bundle = Bundle()
            bundle.putSerializable(KEY_DATA, data)
            val fragment = ImageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned only in onCreate; if the argument is missing or of another type it stays unset, and
     * any later read throws an uninitialized property exception.
     */
    private lateinit var mData: PopupBannerItem.Data

    override fun getData(): PopupBannerItem.Data {
        return mData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getSerializable(KEY_DATA)?.let {
            mData = it as? PopupBannerItem.Data ?: return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_popup_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView = view.findViewById<ImageView>(R.id.image_view)
        imageView.post(ImageCornerRunnable(imageView))
        if (!StringUtil.isEmpty(mData.imageUrl)) {
            Glide.with(view.context).asDrawable()
                    .load(mData.imageUrl).listener(ImageLoadListener(this)).into(imageView)
        } else {
            // With no image URL nothing is loaded, and a resource failure is tracked with these
            // fixed arguments.
            PageNameTracker.trackResourceFail("d_swan_popup", 1, mData.trackParams)
        }
        // A tap goes to ImageClickListener, which either opens the jump URL and closes all banners
        // or closes only this page.
        imageView.setOnClickListener(ImageClickListener(this, imageView))
        view.findViewById<ImageView>(R.id.iv_close)
                .setOnClickListener(CloseClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs after the base onResume, so the show event is tracked before the ad tracking URLs
        // are sent.
        AdTrackHelper.sendTracks(mData.trackUrls)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
