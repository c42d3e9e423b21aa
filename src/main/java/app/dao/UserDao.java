package app.dao;

import app.model.UserData;

import java.util.List;

/**
 * User records in table DataUser, keyed by uid.
 */
public interface UserDao {
    void insert(final UserData... users);

    List<UserData> findAll();
}
