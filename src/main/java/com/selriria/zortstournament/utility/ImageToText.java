/*
 * Reads text from a document image with ML Kit and either warns when it looks unreadable or checks
 * it against a known name and date. processImage decodes the image at the URI and runs Latin text
 * recognition, and its success listener sends the result to scan when onlyScan is set or to
 * validate otherwise. validate needs at least five text blocks, then starts date extraction and
 * matches the first and last names against single words, setting nameVerified. extractDateTime
 * runs entity extraction on the stored text, sets ageVerified when a date equals knownDate, and
 * reports both flags through verify.
 */
package com.selriria.zortstournament.utility;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.enums.DocumentType;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.mlkit.nl.entityextraction.DateTimeEntity;
import com.google.mlkit.nl.entityextraction.Entity;
import com.google.mlkit.nl.entityextraction.EntityAnnotation;
import com.google.mlkit.nl.entityextraction.EntityExtraction;
import com.google.mlkit.nl.entityextraction.EntityExtractionParams;
import com.google.mlkit.nl.entityextraction.EntityExtractor;
import com.google.mlkit.nl.entityextraction.EntityExtractorOptions;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This class uses Google's ML Kit to extract relevant information from a provided image.
 * In this case, a first name, last name, and date of birth are being referenced.
 */

public class ImageToText {

    private static final String TAG = ImageToText.class.getCanonicalName();

    private final DocumentType documentType;
    private final Uri uri;
    private final Context context;
    private final String firstName, lastName;
    /**
     * Reference date for the age check; it and each extracted date are compared only as M/d/yy
     * strings, so the time of day never affects the match.
     */
    private final Date knownDate;

    /**
     * Both flags start false and are only ever set to true. They reach the caller only through
     * verify, once date extraction succeeds, or both false when the image cannot be read or
     * recognized.
     */
    private boolean ageVerified = false, nameVerified = false;
    private final VerifyInterface verify;
    /**
     * Anchor for the unreadable-document Snackbar shown in scan mode.
     */
    private final View view;
    /**
     * Chooses scan, which only stores the text and may warn, over validate, which checks name and
     * date and reports through verify.
     */
    private final boolean onlyScan;
    /**
     * Full recognized text, written by scan or validate and read by extractDateTime as the input
     * to entity extraction.
     */
    private String text;

    /**
     * Stores references only; nothing runs until processImage is called.
     */
    public ImageToText(DocumentType documentType, Uri uri,
                       Context context, Date knownDate, String firstName, String lastName,
                       VerifyInterface verify, View view, Boolean onlyScan) {
        this.documentType = documentType;
        this.uri = uri;
        this.context = context;
        this.knownDate = knownDate;
        this.firstName = firstName;
        this.lastName = lastName;
        this.verify = verify;
        this.view = view;
        this.onlyScan = onlyScan;
    }

    /**
     * Returns at once; results arrive through listeners. If the URI cannot be read, or recognition
     * fails, verify is called with both flags false in validation mode, and never in scan mode.
     */
    public void processImage() {
        Log.i(TAG, "doc type: " + documentType);
        Log.i(TAG, "uri: " + uri);
        // Closed on each exit path below: after a decode failure and in both recognition
        // listeners.
        TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        InputImage image = null;
        try {
            // Decodes the image from the URI; a read failure throws IOException and ends the
            // method early.
            image = InputImage.fromFilePath(context, uri);
            Log.i(TAG, "successful input image");
        } catch (IOException e) {
            e.printStackTrace();
            recognizer.close();
            if (!onlyScan) {
                verify.isVerified(documentType, ageVerified, nameVerified);
            }
            return;
        }

        // Recognition is asynchronous; these listeners run later on the main thread, after
        // processImage has returned.
        recognizer.process(image)
                .addOnSuccessListener(new OnSuccessListener<Text>() {
                    @Override
                    public void onSuccess(Text text) {
                        Log.i(TAG, "task completed successfully");
                        recognizer.close();
                        if (onlyScan) {
                            scan(text);
                        } else {
                            validate(text);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.i(TAG, "task failed");
                        recognizer.close();
                        if (!onlyScan) {
                            verify.isVerified(documentType, ageVerified, nameVerified);
                        }
                    }
                });
    }

    private void scan(@NonNull Text text) {
        this.text = text.getText();
        // Five or more text blocks count as readable and end the scan silently; for example, three
        // blocks trigger the warning below.
        if (text.getTextBlocks().size() >= 5) { return; }
        // Indefinite, so the warning stays until the user taps Dismiss.
        final Snackbar snackBar = Snackbar.make(view, String.format("Warning, %s appears unreadable.", documentType.printOut), Snackbar.LENGTH_INDEFINITE);
        snackBar.setActionTextColor(context.getResources().getColor(R.color.white));
        snackBar.setAction("Dismiss",new View.OnClickListener() {
            public void onClick(View view) {
                snackBar.dismiss();
            }
        });
        snackBar.show();
    }

    private void validate(@NonNull Text text) {
        this.text = text.getText();
        // Fewer than five blocks returns here without calling verify, so in validation mode the
        // caller gets no answer for such an image.
        if (text.getTextBlocks().size() < 5) return;

        // Only starts asynchronous work; its listeners run after this method returns, so the name
        // check below has set nameVerified before verify reads it.
        extractDateTime(); //Complete age verify

        boolean validFirstName = checkForNameMatch(text, firstName.trim());
        boolean validLastName = checkForNameMatch(text, lastName.trim());
        // Both names must match a word somewhere in the text, not necessarily on the same line.
        if (validFirstName && validLastName) {
            nameVerified = true;
            Log.i(TAG, "nameVerified!!");
        }
    }

    /**
     * Returns on the first element equal to the reference name, ignoring case, once everything but
     * ASCII letters and digits has been removed from the element.
     */
    private boolean checkForNameMatch(Text text, String referenceName) {
        Log.i(TAG, "comparing: " + referenceName);
        for (Text.TextBlock block : text.getTextBlocks()) {
            String blockText = block.getText();
            for (Text.Line line : block.getLines()) {
                String lineText = line.getText();
                for (Text.Element element : line.getElements()) {

                    String elementText = element.getText();
                    // Strips punctuation so that an element such as "SMITH," becomes "SMITH" and
                    // matches "Smith". The reference name is not stripped, so one containing a
                    // space or hyphen never matches a single element.
                    elementText = elementText.replaceAll("[^a-zA-Z0-9]", "");
                    if (referenceName.equalsIgnoreCase(elementText)) {
                        Log.i(TAG, "verified!! : " + referenceName);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void extractDateTime() {
        // Default locale formatting: a knownDate of 7 March 1998 becomes "3/7/98"; the same
        // pattern is applied to each extracted date below, so the two are comparable.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/d/yy", Locale.getDefault());
        final String knownDateStr = simpleDateFormat.format(knownDate);
        // Limits annotation to date-time entities, skipping addresses, phone numbers and other
        // types.
        final Set<Integer> entityTypesFilter = new HashSet<>(Collections.singletonList(Entity.TYPE_DATE_TIME));
        // English model. The first use may download it; if that download fails, it is logged, the
        // extractor is closed, and verify is never called.
        final EntityExtractor entityExtractor = EntityExtraction.getClient(
                new EntityExtractorOptions.Builder(EntityExtractorOptions.ENGLISH)
                        .build());

        // Annotation starts only inside the download's success listener, so it never runs without
        // the model.
        entityExtractor.downloadModelIfNeeded()
                .addOnSuccessListener(
                        v -> {
                            Log.i(TAG, "entity extraction model successfully downloaded");
                            // Uses the whole recognized text stored by validate.
                            EntityExtractionParams params =
                                    new EntityExtractionParams.Builder(text)
                                            .setEntityTypesFilter(entityTypesFilter)
                                            .build();
                            entityExtractor.annotate(params)
                                    .addOnSuccessListener(
                                            new OnSuccessListener<List<EntityAnnotation>>() {
                                                @Override
                                                public void onSuccess(
                                                        List<EntityAnnotation> result) {
                                                    Log.i(TAG, "Annotation process successful: " + result.toString());
                                                    // Annotations are compared in order until one matches
                                                    // the known date. The inner break only leaves the
                                                    // entity loop.
                                                    for (EntityAnnotation entityAnnotation : result) {
                                                        List<Entity> entities = entityAnnotation.getEntities();
                                                        for (Entity entity : entities) {
                                                            // Guards the asDateTimeEntity conversion, since an
                                                            // annotation can hold more than one entity.
                                                            if (entity.getType() == Entity.TYPE_DATE_TIME) {
                                                                DateTimeEntity dateTimeEntity = entity.asDateTimeEntity();
                                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/d/yy", Locale.getDefault());
                                                                // The extracted timestamp is reduced to the same
                                                                // M/d/yy string; any time part is dropped by the
                                                                // pattern.
                                                                String extractedDateStr = simpleDateFormat.format(dateTimeEntity.getTimestampMillis());
                                                                if (knownDateStr.equals(extractedDateStr)) {
                                                                    Log.i(TAG, "age verified!!");
                                                                    // Once set, the flag stays true; verify reads it
                                                                    // below together with nameVerified from validate.
                                                                    ageVerified = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        if (ageVerified) break;
                                                    }
                                                    Log.d(TAG, "entityExtractor close: ");
                                                    // Closed before reporting. This is the only place
                                                    // verify reports extracted results.
                                                    entityExtractor.close();
                                                    verify.isVerified(documentType, ageVerified, nameVerified);
                                                }
                                            })
                                    .addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // Logged and the extractor closed. verify is not
                                            // called.
                                            Log.d(TAG, "Annotation process failed: " + e.getMessage());
                                            entityExtractor.close();
                                        }
                                    });
                        })
                .addOnFailureListener(
                        e -> {
                            Log.i(TAG, "entity extraction model downloading failed");
                            entityExtractor.close();
                        });
    }
}
