/*
 * One server scene entry, filled by JSON parsing of the scene list. It has only getters, and
 * AlinkCaseWrapper.toTimingCase reads its state, id, creator and jsonValues.
 */
package com.meizu.lifekit.utils.timing;

/**
 * A case entry of the scene list returned by the server.
 */
public class SceneCase {

    private String creator;
    /**
     * Compared with "1" in toTimingCase to set the working flag.
     */
    private String state;
    private String name;
    private TimingJsonValues jsonValues;
    private String id;
    private String templateId;

    public String getCreator() {
        return creator;
    }

    public String getId() {
        return id;
    }

    public TimingJsonValues getJsonValues() {
        return jsonValues;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getTemplateId() {
        return templateId;
    }
}
