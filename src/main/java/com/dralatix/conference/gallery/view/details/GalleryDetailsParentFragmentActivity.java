/*
 * Lets a gallery screen upload an image from any app that offers content. showUploadOptions opens
 * a picker, and onActivityResult hands a returned Uri to uploadPhoto. uploadPhoto reads the bytes
 * through the ContentResolver, Base64-encodes them and sends an "uploadPhoto" JSON-RPC request
 * with the gallery id, the Uri's last path segment and the data. The network callback logs any
 * failure and shows a toast on the UI thread. onCreate must run first, because it sets
 * qpGalleryComponent and injects networkManager, and the upload path uses both.
 */
package com.dralatix.conference.gallery.view.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.gallery.QPGalleryComponent;
import com.dralatix.conference.gallery.model.QPGallery;
import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.tools.log.QL;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.servicenow.events2015.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Base of the gallery pager: holds the gallery component and uploads a picked image to the
 * event's server, into the gallery of the "ID" extra (or none when all photos are shown).
 */
public abstract class GalleryDetailsParentFragmentActivity extends QMActionBarFragmentActivity {

    /**
     * Request code of the picker, matched in onActivityResult; results for any other request code
     * are ignored here.
     */
    private static final int REQUEST_PICK_UPLOAD_PHOTO = 132;
    private static final String UPLOAD_RPC_METHOD_NAME = "uploadPhoto";
    /**
     * Sent as the request body's id field, next to the method name.
     */
    private static final String UPLOAD_RPC_METHOD_ID = "12";

    protected QPGalleryComponent qpGalleryComponent;

    @Inject NetworkManagerInterface networkManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the component given to this activity is not a QPGalleryComponent;
        // injection runs after super.onCreate, so networkManager is null until then.
        qpGalleryComponent = (QPGalleryComponent) qpComponent;
        ((QMApplication) getApplication()).getApplicationGraph().inject(this);
    }

    /**
     * Lets the user pick an image to upload; the result comes back in onActivityResult.
     */
    protected void showUploadOptions() {
        // ACTION_GET_CONTENT with an image MIME type lets any content provider offering images
        // answer, so the result is a content Uri, not a file path.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_UPLOAD_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri does nothing, not even a failure toast.
        if (requestCode == REQUEST_PICK_UPLOAD_PHOTO && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            uploadPhoto(data.getData());
        }
    }

    /**
     * Sends the image's bytes, Base64 encoded, with the "uploadPhoto" RPC and toasts the outcome.
     */
    private void uploadPhoto(Uri uri) {
        String encoded;
        try {
            // The whole image is held in memory, and its Base64 text is about a third larger:
            // 3,000,000 bytes become 4,000,000 characters; NO_WRAP keeps the text free of line
            // breaks.
            encoded = Base64.encodeToString(readBytes(uri), Base64.NO_WRAP);
        } catch (IOException e) {
            QL.with(this).e("Cannot read " + uri, e);
            // A read failure ends here with a toast and no request is sent.
            showToast(R.string.LABEL_PHOTO_UPLOAD_FAILED);
            return;
        }

        QPJsonRequestBody requestBody = new QPJsonRequestBody();
        requestBody.method = UPLOAD_RPC_METHOD_NAME;
        requestBody.id = UPLOAD_RPC_METHOD_ID;
        // The server gets three positional params in this order: gallery id, file name, encoded
        // data.
        requestBody.params = new ArrayList<>();
        requestBody.params.add(getUploadGalleryId());
        // For a Uri ending in /media/42 the name sent is "42".
        requestBody.params.add(uri.getLastPathSegment());
        requestBody.params.add(encoded);

        networkManager.callRPCMethodName(qpQuickEvent.getRPCUrl(UPLOAD_RPC_METHOD_NAME), new NetworkContext(),
                requestBody, null, new NetworkCompletionCallback() {
                    @Override
                    public void done(String result, NetworkManagerException e) {
                        // The result string is ignored; any call that completes without an
                        // exception counts as uploaded.
                        if (e != null) {
                            QL.with(GalleryDetailsParentFragmentActivity.this).e("Upload failed", e);
                        }
                        // showToast posts to the UI thread because the callback's thread is not
                        // fixed here.
                        showToast(e == null ? R.string.LABEL_PHOTO_UPLOADED : R.string.LABEL_PHOTO_UPLOAD_FAILED);
                    }
                }, null);
    }

    /**
     * The galleryId of the gallery shown (the "ID" extra is its _id), or "" for all photos.
     */
    private String getUploadGalleryId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey("ID")) {
            return "";
        }
        // The "ID" extra is the row _id, which is different from the server-side galleryId
        // returned below.
        QPGallery gallery = qpGalleryComponent.getGalleryDAO().init(bundle.getLong("ID"));
        String galleryId = gallery.getGalleryId();
        gallery.invalidate();
        // A gallery without a galleryId uploads with "", the same value as the all-photos view.
        return galleryId == null ? "" : galleryId;
    }

    private byte[] readBytes(Uri uri) throws IOException {
        // A null stream becomes an IOException, so uploadPhoto reports it with the same failure
        // toast as a read error.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 8 KB at a time until read returns -1; each write copies only the n bytes read,
            // so a short last read adds no padding.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
    }

    private void showToast(final int messageId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GalleryDetailsParentFragmentActivity.this, messageId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
