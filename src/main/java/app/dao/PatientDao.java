/*
 * Declares patient record access: list all, find by id, batch insert and delete.
 */
package app.dao;

import app.model.PatientData;

import java.util.List;

public interface PatientDao {
    List<PatientData> getAll();

    PatientData getById(final String patientId);

    void insert(final PatientData... patient);

    void delete(final PatientData... patient);
}
