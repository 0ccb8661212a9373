package com.dorvetor.screenlock;
