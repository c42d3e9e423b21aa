package app.dao;

import app.model.RecallData;
import app.model.TimeData;

import java.util.List;

/**
 * Food recall and intake times for a patient on a given date; patientId and date together pick one
 * patient's day.
 */
public interface RecallDao {
    /**
     * Entries are ordered by idWaktu. A day with no entries gives an empty list.
     */
    List<RecallData> getFoods(final String patientId, final String date);

    /**
     * Returns null when no entry has that id.
     */
    RecallData getFood(final String id);

    /**
     * Returns one element per meal time, with the summed energy of that time's entries.
     */
    List<TimeData> getIntakes(final String patientId, final String date);

    /**
     * The nutrient totals are per patient and date, returned as doubles.
     */
    double getEnergy(final String patientId, final String date);

    double getProtein(final String patientId, final String date);

    double getFat(final String patientId, final String date);

    double getCarbohydrate(final String patientId, final String date);

    double getFiber(final String patientId, final String date);

    /**
     * An entry whose uid is already stored replaces the stored row.
     */
    void insertFoods(final RecallData... data);

    /**
     * Clears that patient's entries of that date, before other entries are moved there.
     */
    void clearDay(final String patientId, final String date);

    /**
     * Moves every entry of that patient from oldDate to newDate.
     */
    void moveToDate(final String patientId, final String oldDate, final String newDate);

    /**
     * Gives fromPatientId's entries of that date to patientId.
     */
    void moveToPatient(final String patientId, final String fromPatientId, final String date);

    /**
     * Removes that patient's entries of that date.
     */
    void deleteRecall(final String patientId, final String date);

    void deleteByPatientNo(final String patientId);

    void deleteFoods(final RecallData... data);
}
