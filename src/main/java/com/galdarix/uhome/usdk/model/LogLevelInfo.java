package com.galdarix.uhome.usdk.model;

public class LogLevelInfo {

    private int level;

    private String filePath;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setLogFile(String filePath) {
        this.filePath = filePath;
    }
}
