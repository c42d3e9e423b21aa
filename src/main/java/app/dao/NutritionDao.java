package app.dao;

import app.model.RecallData;
import app.model.TimeData;

import java.util.List;

/**
 * Food recall and intake times for a patient on a given date; patientId and date together pick one
 * patient's day.
 */
public interface NutritionDao {
    List<RecallData> getFoods(final String patientId, final String date);

    RecallData getFood(final String id);

    List<TimeData> getIntakes(final String patientId, final String date);

    /**
     * The nutrient totals are per patient and date, returned as doubles.
     */
    double getEnergy(final String patientId, final String date);

    double getProtein(final String patientId, final String date);

    double getFat(final String patientId, final String date);

    double getCarbohydrate(final String patientId, final String date);

    double getFiber(final String patientId, final String date);

    void insertFoods(final RecallData... data);

    void recordIntake(final String patientId);

    /**
     * Changes the food name for every entry of that patient on that date.
     */
    void updateFoodName(final String patientId, final String date, final String foodName);

    void updateIntake(final String patientId, final String date, final String time);

    /**
     * Removes intake times only; food entries go through deleteFoods.
     */
    void deleteIntakes(final String patientId, final String date);

    void deleteFoods(final RecallData... data);
}
