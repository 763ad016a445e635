/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): the wallet's enrolment. */
package com.gemalto.mfs.mwsdk.provisioning.model;

public enum EnrollmentStatus { ENROLLMENT_NEEDED, ENROLLMENT_IN_PROGRESS, ENROLLMENT_COMPLETE }
