package app.dao;

import app.model.HistoryData;

import java.util.List;

/**
 * Daily nutrient totals in table DataRiwayat, one row per patient and day, keyed by uid
 * (patientId-yyyyMMdd).
 */
public interface RiwayatDao {
    /**
     * A patient's rows, oldest day first.
     */
    List<HistoryData> findByPatient(final String patientId);

    /**
     * Returns the same rows, in the same order, as findByPatient.
     */
    List<HistoryData> getHistory(final String patientId);

    /**
     * The sums are averages per recorded day of that patient, 0 when there is none.
     */
    double sumEnergy(final String patientId);

    double sumProtein(final String patientId);

    double sumFat(final String patientId);

    double sumCarbs(final String patientId);

    double sumFiber(final String patientId);

    /**
     * A row whose uid is already stored replaces it, which keeps one row per patient and day.
     */
    void insert(final HistoryData... data);

    void update(final HistoryData... data);

    void delete(final HistoryData... data);

    void deleteByPatientNo(final String patientId);
}
