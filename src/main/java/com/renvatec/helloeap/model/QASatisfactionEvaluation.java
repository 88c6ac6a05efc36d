/*
 * Plain holder of a question id, a float score and a float selfDiagnosisAnswerId; it has no Gson
 * annotations, so Gson would use the field names as keys.
 */
package com.renvatec.helloeap.model;

public class QASatisfactionEvaluation {
    private int questionId;
    private float point;
    private float selfDiagnosisAnswerId;


    /**
     * The int point widens to float, and selfDiagnosisAnswerId stays 0.0f: new
     * QASatisfactionEvaluation(3, 4) gives point 4.0f and selfDiagnosisAnswerId 0.0f.
     */
    public QASatisfactionEvaluation(int questionId, int point) {
        this.questionId = questionId;
        this.point = point;
    }

    public QASatisfactionEvaluation(int questionId, float point, float selfDiagnosisAnswerId) {
        this.questionId = questionId;
        this.point = point;
        this.selfDiagnosisAnswerId = selfDiagnosisAnswerId;
    }

    public QASatisfactionEvaluation() {
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public float getSelfDiagnosisAnswerId() {
        return selfDiagnosisAnswerId;
    }

    public void setSelfDiagnosisAnswerId(float selfDiagnosisAnswerId) {
        this.selfDiagnosisAnswerId = selfDiagnosisAnswerId;
    }
}
