package com.zenrimex.cyvabex.utils
