package com.jalnenix.chelsea.screen.emailverification

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

/**
 * Wires the fragment to its Configuration through the shared base module.
 */
class EmailVerificationModule : BaseScreenFragmentModule<EmailVerificationFragment, EmailVerificationContract.Configuration>()
