package com.dordavia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvaza.models.AEFragmentInfo;
import com.ralviria.slideshowmaker.zimi.R;

import app.editor.BaseActivity;
import app.editor.ToggleViewClickListener;
import app.text.style.ShadowStyle;

/** Edits the text of one text slot of a template and hands it back as "text". */
public class Template_TextActivity extends BaseActivity {

    /** Whether the preview of the text shows instead of its editor. */
    public boolean showingPreview;
    public View previewView;
    public View editorView;

    /**
     * Opens the text of a text layer; the layer's default text is the hint. The style and the
     * text's position in its layer stay as they are: only the words are edited here.
     */
    public static void launchEdit(Activity activity, AEFragmentInfo.LayerInfo clip, ShadowStyle style, int textPosition,
                                  String text, int requestCode) {
        Intent intent = new Intent(activity, Template_TextActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("hint", clip.title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template_text);
        EditText editor = findViewById(R.id.etText);
        TextView preview = findViewById(R.id.tvTextPreview);
        editorView = editor;
        previewView = preview;
        // The preview mirrors every change, including the initial text set below.
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                preview.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The hint is the layer's title, shown while the text is empty.
        editor.setHint(getIntent().getStringExtra("hint"));
        // Set after the listener is added, so the preview starts with the same text.
        editor.setText(getIntent().getStringExtra("text"));
        findViewById(R.id.btnToggle).setOnClickListener(new ToggleViewClickListener(this));
        // Leaves without a result, so the caller sees RESULT_CANCELED and keeps its text.
        findViewById(R.id.btnLeft).setOnClickListener(view -> finish());
        findViewById(R.id.btnDone).setOnClickListener(view -> {
            // Returns the text as typed, an empty string if it was cleared.
            setResult(RESULT_OK, new Intent().putExtra("text", editor.getText().toString()));
            finish();
        });
    }
}
