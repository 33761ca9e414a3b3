/*
 * Fragment base that wires a shop button to open the store page through an ACTION_VIEW intent.
 */
package app.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvofen.horoscope.MainActivity;

public class ShopLinkFragment extends Fragment {
    public void bindShopButton(View shopButton) {
        if (shopButton != null) {
            shopButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openStoreLink();
                }
            });
            // Visibility follows MainActivity.vipEnabled only at the moment of binding; a later
            // change to that flag needs another call.
            shopButton.setVisibility(MainActivity.vipEnabled ? View.VISIBLE : View.GONE);
        }
    }
    
    public void openStoreLink() {
        Uri uri = Uri.parse(UrlConstants.STORE_URL);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
