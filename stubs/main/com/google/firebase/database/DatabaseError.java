/*
 * Stand-in for Firebase's DatabaseError. The in-memory tree never fails, so none is made.
 */
package com.google.firebase.database;

public class DatabaseError {
}
