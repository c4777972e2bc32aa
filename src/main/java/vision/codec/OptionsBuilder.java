/*
 * Collects detector settings through chainable setters and hands itself to the DetectorImpl
 * constructor in build. The static getters read the fields of a given builder for other code in
 * the package. Any setting never set stays null, and a later setter call replaces an earlier
 * value.
 */
package vision.codec;

public final class OptionsBuilder {
    private Classifier classifier;
    private DetectionMode mode;
    private DetectorOptions options;
    private ModelType modelType;
    private LandmarkMode landmarkMode;
    private DetectorType detectorType;

    /**
     * The getters take the builder as a parameter rather than acting on this, so package code can
     * read any builder's settings without public accessors.
     */
    static DetectorOptions getOptions(OptionsBuilder builder) {
        return builder.options;
    }

    static ModelType getModelType(OptionsBuilder builder) {
        return builder.modelType;
    }

    static DetectorType getDetectorType(OptionsBuilder builder) {
        return builder.detectorType;
    }

    static LandmarkMode getLandmarkMode(OptionsBuilder builder) {
        return builder.landmarkMode;
    }

    static Classifier getClassifier(OptionsBuilder builder) {
        return builder.classifier;
    }

    static DetectionMode getMode(OptionsBuilder builder) {
        return builder.mode;
    }

    public final OptionsBuilder setOptions(DetectorOptions options2) {
        this.options = options2;
        return this;
    }

    public final OptionsBuilder setModelType(ModelType modelType2) {
        this.modelType = modelType2;
        return this;
    }

    public final OptionsBuilder setDetectorType(DetectorType detectorType2) {
        this.detectorType = detectorType2;
        return this;
    }

    public final OptionsBuilder setLandmarkMode(LandmarkMode landmarkMode2) {
        this.landmarkMode = landmarkMode2;
        return this;
    }

    public final OptionsBuilder setClassifier(Classifier classifier2) {
        this.classifier = classifier2;
        return this;
    }

    public final OptionsBuilder setMode(DetectionMode detectionMode) {
        this.mode = detectionMode;
        return this;
    }

    public final DetectorImpl build() {
        // build passes the builder itself rather than a copy of its values, along with a null
        // second argument. Setter calls made after build still change this same builder.
        return new DetectorImpl(this, null);
    }
}
